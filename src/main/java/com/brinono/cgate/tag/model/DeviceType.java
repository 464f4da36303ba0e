package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class DeviceType.
 */
public class DeviceType extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field channelList.
     */
    private java.util.Vector _channelList;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeviceType() {
        super();
        // The list starts empty, so the getters never see null; Vector locks each call on its own.
        _channelList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.DeviceType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addChannel
     * @param vChannel
     */
    public void addChannel(Channel vChannel)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null and duplicate channels are kept.
        _channelList.addElement(vChannel);
    } //-- void addChannel(Channel)

    /**
     * Method enumerateChannel
     */
    public java.util.Enumeration enumerateChannel()
    {
        // Vector's enumeration is not fail-fast, so changes made while enumerating are seen or
        // skipped rather than throwing.
        return _channelList.elements();
    } //-- java.util.Enumeration enumerateChannel()

    /**
     * Method getChannel
     * @param index
     */
    public Channel getChannel(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _channelList.size())) {
            // With an empty list the range reads [0..-1].
            throw new IndexOutOfBoundsException("getChannel: Index value '" + index + "' not in range [0.." + (_channelList.size() - 1) + "]");
        }

        return (Channel) _channelList.get(index);
    } //-- Channel getChannel(int)

    /**
     * Method getChannel
     */
    public Channel[] getChannel()
    {
        Channel[] array = new Channel[0];
        // toArray fills a new Channel array sized to the list; an empty list gives an empty array.
        return (Channel[]) _channelList.toArray(array);
    } //-- Channel[] getChannel()

    /**
     * Method marshal
     * @param out
     */
    @Override
    public void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     * @param handler
     */
    @Override
    public void marshal(org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllChannel
     */
    public void removeAllChannel()
    {
        _channelList.clear();
    } //-- void removeAllChannel()

    /**
     * Method removeChannelAt
     * @param index
     */
    public Channel removeChannelAt(int index)
    {
        // Out-of-range indexes throw from Vector itself, without the range message getChannel
        // builds.
        Object obj = _channelList.remove(index);
        return (Channel) obj;
    } //-- Channel removeChannelAt(int)

    /**
     * Method setChannel
     * @param channelArray
     */
    public void setChannel(Channel[] channelArray)
    {
        //-- copy array
        _channelList.clear();
        // The list is already cleared, so a null array leaves it empty when length throws
        // NullPointerException.
        for (int i = 0; i < channelArray.length; i++) {
            _channelList.add(channelArray[i]);
        }
    } //-- void setChannel(Channel[])

    /**
     * Method validate
     */
    @Override
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()

}
