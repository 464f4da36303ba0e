/*
 * Counts events in a ring of one-second buckets and averages them over recent whole seconds. add
 * maps the current second to a bucket by taking epoch seconds modulo the ring size. It first
 * zeroes any buckets skipped since the last call, so stale counts do not survive a gap. average
 * and averageOf sum the most recent completed buckets, leaving out the one still filling, and
 * divide by the number of seconds covered.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

import java.util.Date;

public final class RollingMetric implements DebugStringsProvider {

    private int currentIndex = 0;
    private Date startTime = new Date();
    private Date lastTime = startTime;
    private int[] buckets;

    public RollingMetric(int buckets) {
        // The ring is always 60 buckets. The bucketCount initializer further down runs before this
        // body, so 60 is the value that remains.
        this.bucketCount = 60;
        this.buckets = new int[this.bucketCount];
    }

    private int bucketCount = 0;
    private int intervalSeconds = 1;

    private void updateNow() {
        add(0);
    }

    public final void tick() {
        add(1);
    }

    public final void add(final int addBy) {
        int progress;
        int queue;

        Date time;
        time = new Date();
        progress = ((int)((time.getTime()/1000) % (this.bucketCount * this.intervalSeconds)));
        // elapsed counts the whole interval boundaries crossed since the previous call, not
        // milliseconds.
        long elapsed = (time.getTime()/(1000*this.intervalSeconds)) - (this.lastTime.getTime()/(1000*this.intervalSeconds));
        if (elapsed > 1) {
            if (elapsed > this.bucketCount) {
                for (queue = 0; queue < this.bucketCount; queue++)
                    this.buckets[queue] = 0;
            }
            else if (progress > this.currentIndex) {
                for (int i = this.currentIndex + 1; i < progress; i++)
                    this.buckets[i] = 0;
            }
            else {
                // Wrapped gap example: currentIndex 58, progress 2 and elapsed 4 clear buckets 0,
                // 1 and 59, and bucket 2 is then reset below.
                for (queue = 0; queue < progress; queue++)
                    this.buckets[queue] = 0;
                for (queue = this.currentIndex + 1; queue < this.bucketCount; queue++)
                    this.buckets[queue] = 0;
            }
        }
        // A bucket reached in a new second is reset before counting.
        if (elapsed >= 1) {
            this.buckets[progress] = 0;
        }
        // Within the same second elapsed is 0, so the count adds onto the existing bucket.
        this.buckets[progress] += addBy;
        this.lastTime = time;
        this.currentIndex = progress;
    }

    /**
     * Averages over the whole ring, still clipped to the seconds elapsed since creation.
     */
    private double averageAll() {
        return (average(this.bucketCount));
    }

    public final double average(int limit) {
        int last;
        int total;
        long divisor;
        // add(0) also gives lastTime a new Date, so the setTime calls below never move startTime,
        // which shares lastTime's object only until the first add.
        last = 0;
        // Brings the ring up to date, then steps lastTime back a second (restored after the
        // divisor) so the current, still-filling total is left out.
        add(0);
        last = this.currentIndex;
        this.lastTime.setTime((this.lastTime.getTime() - (1000*this.intervalSeconds)));
        last--;
        if (last < 0)
            last = this.bucketCount - 1;

        // Example: about 10.4 s after creation, lastTime minus one second is 9.4 s past start,
        // giving divisor 9 + 1 = 10, so a limit of 60 drops to 10.
        divisor = (((this.lastTime.getTime() - this.startTime.getTime())/(1000*this.intervalSeconds)) + 1);
        this.lastTime.setTime((this.lastTime.getTime() + (1000*this.intervalSeconds)));
        if (divisor < limit) {
            limit = (int)divisor;
        }

        if (limit == 0)
            return 0;
        total = 0;
        // Example: last 20 with limit 5 sums buckets 16 to 20, while last 3 with limit 10 wraps to
        // buckets 54 through 59 plus 0 through 3.
        if (limit >= this.bucketCount) {
            for (int i = 0; i < this.bucketCount; i++)
                total += this.buckets[i];
        }
        else if ((limit- 1) <= last) {
            for (int i = (last - limit) + 1; i <= last; i++)
                total += this.buckets[i];
        }
        else {
            for (int i = ((this.bucketCount + last) - limit) + 1; i < this.bucketCount; i++)
                total += this.buckets[i];
            for (int  i = 0; i <= last; i++)
                total += this.buckets[i];
        }
        return (double)total / (double)limit;
    }

    /**
     * Repeats the computation of average step for step.
     */
    private double averageOf(int limit, boolean write) {
        int total;
        int last;
        long divisor;

        add(0);
        last = this.currentIndex;
        this.lastTime.setTime((this.lastTime.getTime() - (1000*this.intervalSeconds)));
        last--;
        if (last < 0)
            last = this.bucketCount - 1;
        divisor = (((this.lastTime.getTime() - this.startTime.getTime())/(1000*this.intervalSeconds)) + 1);
        this.lastTime.setTime((this.lastTime.getTime() + (1000*this.intervalSeconds)));
        if (divisor < limit) {
            limit = (int)divisor;
        }
        if (limit == 0)
            return 0;
        total = 0;
        if (limit >= this.bucketCount) {
            for (int ix = 0; ix < this.bucketCount; ix++)
                total += this.buckets[ix];
        }
        else if ((limit - 1) <= last) {
            for (int  ix = (last - limit) + 1; ix <= last; ix++)
                total += this.buckets[ix];
        }
        else {
            for (int ix = ((this.bucketCount + last) - limit) + 1; ix < this.bucketCount; ix++)
                total += this.buckets[ix];
            for (int ix = 0; ix <= last; ix++)
            total += this.buckets[ix];
        }
        return (double)total / (double)limit;
    }

    @Override
    public final DebugStrings getDebugStrings() {
        int ix;
        DebugStrings localParts;
        String line;
        localParts = new DebugStrings();
        localParts.add(((("Metric contains " + this.bucketCount) + " intervals, indexed at position ") + this.currentIndex) + " as of " + this.lastTime.toString());
        line = "";
        // Buckets after currentIndex, the older part of the ring, share lines that break after
        // each index divisible by 10. Buckets 0 to currentIndex then get one line each.
        for (ix = this.currentIndex + 1; ix < this.bucketCount; ix++) {
            line += (("i[" + ix) + "]=") + this.buckets[ix];
            line += " ";
            if ((ix % 10) == 0) {
                localParts.add(line);
                line = "";
            }
        }
        if (line != "")
            localParts.add(line);
        for (ix = 0; ix < this.currentIndex + 1; ix++)
            localParts.add(("Interval " + ix) + " = " + this.buckets[ix]);
        return localParts;
    }
}
