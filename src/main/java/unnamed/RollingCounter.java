/*
 * Keeps per-second event counts in a ring of 60 buckets, indexed by wall-clock seconds modulo 60,
 * and averages the most recent completed seconds. Before adding to the current second's bucket,
 * add zeroes the buckets of any seconds that passed with no calls, so counts from a minute earlier
 * are not summed. getAverage first calls add(0) to bring the ring up to date, then sums buckets
 * ending just before the current second, which is still filling.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

import java.util.Date;

public final class RollingCounter implements Debuggable
{
	private int[] buckets;
	private int intervalCount = 0;
	private int intervalSeconds = 1;
  private int currentIndex = 0;
  private Date startTime;
  private Date lastTime;

  public RollingCounter(int intervals)
  {
    this.startTime = new Date();
    this.lastTime = this.startTime;

    this.intervalCount = 60;

    this.buckets = new int[this.intervalCount];
  }

  private void advance()
  {
    add(0);
  }

  public final void increment()
  {
    add(1);
  }

  public final void add(int amount)
  {
    Date now = new Date();

    // With intervalSeconds at 1, index is epoch seconds mod 60: a time of 125,400 ms is second
    // 125, so it goes to bucket 5.
    int index = (int)(now.getTime() / 1000L % (this.intervalCount * this.intervalSeconds));

    // Counts the second boundaries crossed since the previous call rather than 1000 ms spans, so a
    // call at 58.9 s followed by one at 59.1 s gives 1.
    long elapsed = now.getTime() / (this.intervalSeconds * 1000) - this.lastTime.getTime() / (this.intervalSeconds * 1000);
    
    // clear the buckets skipped since the last update
    if (elapsed > 1L)
    {
      if (elapsed > this.intervalCount)
      {
        for (int m = 0; m < this.intervalCount; m++)
          this.buckets[m] = 0;
      }
      else if (index > this.currentIndex)
      {
        for (int m = this.currentIndex + 1; m < index; m++)
          this.buckets[m] = 0;      
      }
      else
      {
        // Handles a wrap: for currentIndex 58 and index 2, buckets 59, 0 and 1 are cleared here,
        // and bucket 2 is reset below. A gap of exactly 60 seconds also lands here, with index
        // equal to currentIndex, and clears every other bucket.
        for (int m = 0; m < index; m++)
        	this.buckets[m] = 0;
        for (int m = this.currentIndex + 1; m < this.intervalCount; m++)
        	this.buckets[m] = 0;
      }
    }
    // The current bucket is reset on its first add in a new second.
    if (elapsed >= 1L)
    	this.buckets[index] = 0;

    this.buckets[index] += amount;

    this.lastTime = now;
    this.currentIndex = index;
  }

  private double getOverallAverage()
  {
    return getAverage(this.intervalCount);
  }

  /**
   * The window is cut to the number of whole seconds since construction. A counter started at 10.0
   * s and read at 13.5 s averages at most 3 buckets, those for seconds 10 to 12. A request for 0
   * intervals returns 0.0, and a request for 60 or more sums the whole ring.
   */
  public final double getAverage(int intervals)
  {
    int sum = 0;

    int count = intervals;

    add(0);

    int lastFullIndex = this.currentIndex;

    long span = 0L;

    span = this.startTime.getTime();

    Date lastDate = this.lastTime;

    // lastTime is moved back one second for the span and restored after it.
    lastDate.setTime(lastDate.getTime() - this.intervalSeconds * 1000);

    // The window ends at the bucket before the current one, since the current second is still
    // filling; an index of 0 wraps to 59.
    lastFullIndex--;

    if (lastFullIndex < 0)
      lastFullIndex = this.intervalCount - 1;

    span = (lastDate.getTime() - span) / (this.intervalSeconds * 1000) + 1L;
    lastDate.setTime(lastDate.getTime() + this.intervalSeconds * 1000);

    if (span < count)
      count = (int)span;

    if (count == 0) {
      return 0.0D;
    }

    if (count >= this.intervalCount) {
      for (int m = 0; m < this.intervalCount; m++)
        sum += this.buckets[m];
    }
    else if (count - 1 <= lastFullIndex)
    {
      for (int m = lastFullIndex - count + 1; m <= lastFullIndex; m++)
        sum += this.buckets[m];
    }
    else {
      // Handles a window that wraps past 0: for lastFullIndex 1 and count 5 it sums buckets 57 to
      // 59, then 0 and 1.
      for (int m = lastFullIndex + this.intervalCount - count + 1; m < this.intervalCount; m++)
        sum += this.buckets[m];
      for (int m = 0; m <= lastFullIndex; m++) {
        sum += this.buckets[m];
      }
    }
    return (double) sum / count;
  }
  /**
   * Repeats getAverage step for step, so the same window, clamping and results apply.
   */
  private double computeAverage(int intervals,boolean flag){
	    int sum = 0;

	    int count = intervals;

	    add(0);

	    int lastFullIndex = this.currentIndex;

	    long span = 0L;

	    span = this.startTime.getTime();

	    Date lastDate = this.lastTime;

	    lastDate.setTime(lastDate.getTime() - this.intervalSeconds * 1000);

	    lastFullIndex--;

	    if (lastFullIndex < 0)
	      lastFullIndex = this.intervalCount - 1;

	    span = (lastDate.getTime() - span) / (this.intervalSeconds * 1000) + 1L;
	    lastDate.setTime(lastDate.getTime() + this.intervalSeconds * 1000);

	    if (span < count)
	      count = (int)span;

	    if (count == 0) {	      return 0.0D;
	    }

	    if (count >= this.intervalCount) {
	      for (int m = 0; m < this.intervalCount; m++)
	        sum += this.buckets[m];
	    }
	    else if (count - 1 <= lastFullIndex)
	    {
	      for (int m = lastFullIndex - count + 1; m <= lastFullIndex; m++)
	        sum += this.buckets[m];
	    }
	    else {
	      for (int m = lastFullIndex + this.intervalCount - count + 1; m < this.intervalCount; m++)
	        sum += this.buckets[m];
	      for (int m = 0; m <= lastFullIndex; m++) {
	        sum += this.buckets[m];
	      }
	    }
	    return (double) sum / count;
  }

	@Override
	public final DebugStrings getDebugStrings()
	{
    DebugStrings debugStrings = new DebugStrings();

    // Lists the older buckets, those after currentIndex, in rows that end at each index divisible
    // by 10, then buckets 0 through currentIndex, one per line.
    debugStrings.add("Metric contains " + this.intervalCount + " intervals, indexed at position " + this.currentIndex + " as of " + this.lastTime.toString());

    String line = "";

    for (int i = this.currentIndex + 1; i < this.intervalCount; i++)
  	  {
    	line = line + "i[" + i + "]=" + this.buckets[i] + " ";

    	if (i % 10 == 0) {
            	  debugStrings.add(line);
            	  line = "";
    	  }
  	  }

    // Reference comparison; this holds true only when line still refers to the "" literal.
    if (line != "") {
    	debugStrings.add(line);
    }

    for (int i = 0; i < this.currentIndex + 1; i++) {
      debugStrings.add("Interval " + i + " = " + this.buckets[i]);
    }

    return debugStrings;
  }
}
