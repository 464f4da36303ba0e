/*
 * Acts as the MutableModelCopier for DaliStructGtinSerial: copy moves the gtin and serial from one
 * model into another, and create supplies a new model.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStructGtinSerial;

public final class GtinSerialMapper extends MutableModelCopier
{
    private static void copySerial(DaliStructGtinSerial source, DaliStructGtinSerial target)
    {
        target.setGtin(source.getGtin());
        target.setSerial(source.getSerial());
    }

    private static DaliStructGtinSerial newSerial()
    {
        return new DaliStructGtinSerial();
    }

    @Override
    public final void copy(Model from, Model to)
    {
        // Both arguments must be DaliStructGtinSerial instances or the casts throw
        // ClassCastException; the target is changed in place and nothing new is allocated.
        DaliStructGtinSerial source = (DaliStructGtinSerial) from;
        DaliStructGtinSerial target = (DaliStructGtinSerial) to;
        target.setGtin(source.getGtin());
        target.setSerial(source.getSerial());
    }

    @Override
    public final Model create()
    {
        return new DaliStructGtinSerial();
    }
}
