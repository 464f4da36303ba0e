package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Scene data: a tag name, description, display, and three ordered lists of play triggers, record
 * triggers and scene items. The lists are Vectors, so each single call is synchronized, but a
 * sequence of calls is not atomic.
 */
public class SceneType extends com.brinono.cgate.tag.model.OIDType implements java.io.Serializable {

    public SceneType() {
        super();
        // All three lists are created here and never reassigned, so the list methods never see a
        // null list. Each list starts empty.
        this._playTriggerList = new java.util.Vector();
        this._recordTriggerList = new java.util.Vector();
        this._sceneItemList = new java.util.Vector();
    }

    /**
     * Method addPlayTrigger
     *
     * @param vPlayTrigger
     */
    public void addPlayTrigger(com.brinono.cgate.tag.model.PlayTrigger vPlayTrigger)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end and accepts null. A null entry is later returned by getters and
        // enumerations like any other entry.
        this._playTriggerList.addElement(vPlayTrigger);
    }

    /**
     * Method addPlayTrigger
     *
     * @param index
     * @param vPlayTrigger
     */
    public void addPlayTrigger(int index, com.brinono.cgate.tag.model.PlayTrigger vPlayTrigger)
            throws java.lang.IndexOutOfBoundsException {
        // Vector.add(index, e) allows index equal to size, which appends. Anything below 0 or
        // above size throws IndexOutOfBoundsException.
        this._playTriggerList.add(index, vPlayTrigger);
    }

    /**
     * Method addRecordTrigger
     *
     * @param vRecordTrigger
     */
    public void addRecordTrigger(com.brinono.cgate.tag.model.RecordTrigger vRecordTrigger)
            throws java.lang.IndexOutOfBoundsException {
        this._recordTriggerList.addElement(vRecordTrigger);
    }

    /**
     * Method addRecordTrigger
     *
     * @param index
     * @param vRecordTrigger
     */
    public void addRecordTrigger(int index, com.brinono.cgate.tag.model.RecordTrigger vRecordTrigger)
            throws java.lang.IndexOutOfBoundsException {
        this._recordTriggerList.add(index, vRecordTrigger);
    }

    /**
     * Method addSceneItem
     *
     * @param vSceneItem
     */
    public void addSceneItem(com.brinono.cgate.tag.model.SceneItem vSceneItem)
            throws java.lang.IndexOutOfBoundsException {
        this._sceneItemList.addElement(vSceneItem);
    }

    /**
     * Method addSceneItem
     *
     * @param index
     * @param vSceneItem
     */
    public void addSceneItem(int index, com.brinono.cgate.tag.model.SceneItem vSceneItem)
            throws java.lang.IndexOutOfBoundsException {
        this._sceneItemList.add(index, vSceneItem);
    }

    /**
     * Method enumeratePlayTrigger
     *
     * @return an Enumeration over all
     * com.brinono.cgate.tag.model.PlayTrigger
     * elements
     */
    public java.util.Enumeration enumeratePlayTrigger() {
        // The Enumeration reads the live Vector. Changing the list while enumerating can skip or
        // repeat entries, and it does not fail fast.
        return this._playTriggerList.elements();
    }

    /**
     * Method enumerateRecordTrigger
     *
     * @return an Enumeration over all
     * com.brinono.cgate.tag.model.RecordTrigger
     * elements
     */
    public java.util.Enumeration enumerateRecordTrigger() {
        return this._recordTriggerList.elements();
    }

    /**
     * Method enumerateSceneItem
     *
     * @return an Enumeration over all
     * com.brinono.cgate.tag.model.SceneItem elements
     */
    public java.util.Enumeration enumerateSceneItem() {
        return this._sceneItemList.elements();
    }

    /**
     * Returns the value of field 'description'.
     *
     * @return the value of field 'description'.
     */
    public java.lang.String getDescription() {
        return this._description;
    }

    /**
     * Returns the value of field 'display'.
     *
     * @return the value of field 'display'.
     */
    public com.brinono.cgate.tag.model.Display getDisplay() {
        return this._display;
    }

    /**
     * Method getPlayTrigger
     *
     * @param index
     * @return the value of the PlayTrigger at the given index
     */
    public com.brinono.cgate.tag.model.PlayTrigger getPlayTrigger(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._playTriggerList.size()) {
            // For an empty list the message reads "[0..-1]", because size minus one is -1.
            throw new IndexOutOfBoundsException("getPlayTrigger: Index value '" + index + "' not in range [0.." + (this._playTriggerList.size() - 1) + "]");
        }

        return (com.brinono.cgate.tag.model.PlayTrigger) _playTriggerList.get(index);
    }

    /**
     * Method getPlayTrigger
     *
     * @return the value of the PlayTrigger in an array
     */
    public com.brinono.cgate.tag.model.PlayTrigger[] getPlayTrigger() {
        com.brinono.cgate.tag.model.PlayTrigger[] array = new com.brinono.cgate.tag.model.PlayTrigger[0];
        // Passing a zero-length array makes toArray allocate a correctly sized PlayTrigger array.
        // The result is a new array, so changing it does not change the list.
        return (com.brinono.cgate.tag.model.PlayTrigger[]) this._playTriggerList.toArray(array);
    }

    /**
     * Method getPlayTriggerCount
     *
     * @return the size of this collection
     */
    public int getPlayTriggerCount() {
        return this._playTriggerList.size();
    }

    /**
     * Method getRecordTrigger
     *
     * @param index
     * @return the value of the RecordTrigger at the given index
     */
    public com.brinono.cgate.tag.model.RecordTrigger getRecordTrigger(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._recordTriggerList.size()) {
            throw new IndexOutOfBoundsException("getRecordTrigger: Index value '" + index + "' not in range [0.." + (this._recordTriggerList.size() - 1) + "]");
        }

        return (com.brinono.cgate.tag.model.RecordTrigger) _recordTriggerList.get(index);
    }

    /**
     * Method getRecordTrigger
     *
     * @return the value of the RecordTrigger in an array
     */
    public com.brinono.cgate.tag.model.RecordTrigger[] getRecordTrigger() {
        com.brinono.cgate.tag.model.RecordTrigger[] array = new com.brinono.cgate.tag.model.RecordTrigger[0];
        return (com.brinono.cgate.tag.model.RecordTrigger[]) this._recordTriggerList.toArray(array);
    }

    /**
     * Method getRecordTriggerCount
     *
     * @return the size of this collection
     */
    public int getRecordTriggerCount() {
        return this._recordTriggerList.size();
    }

    /**
     * Method getSceneItem
     *
     * @param index
     * @return the value of the SceneItem at the given index
     */
    public com.brinono.cgate.tag.model.SceneItem getSceneItem(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._sceneItemList.size()) {
            throw new IndexOutOfBoundsException("getSceneItem: Index value '" + index + "' not in range [0.." + (this._sceneItemList.size() - 1) + "]");
        }

        return (com.brinono.cgate.tag.model.SceneItem) _sceneItemList.get(index);
    }

    /**
     * Method getSceneItem
     *
     * @return the value of the SceneItem in an array
     */
    public com.brinono.cgate.tag.model.SceneItem[] getSceneItem() {
        com.brinono.cgate.tag.model.SceneItem[] array = new com.brinono.cgate.tag.model.SceneItem[0];
        // An empty list gives a zero-length array, never null.
        return (com.brinono.cgate.tag.model.SceneItem[]) this._sceneItemList.toArray(array);
    }

    /**
     * Method getSceneItemCount
     *
     * @return the size of this collection
     */
    public int getSceneItemCount() {
        return this._sceneItemList.size();
    }

    /**
     * Returns the value of field 'tagName'.
     *
     * @return the value of field 'tagName'.
     */
    public java.lang.String getTagName() {
        return this._tagName;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, out);
    }

    /**
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, handler);
    }

    /**
     * Method removeAllPlayTrigger
     */
    public void removeAllPlayTrigger() {
        // Clears in place. Earlier enumerations see the now-empty list.
        this._playTriggerList.clear();
    }

    /**
     * Method removeAllRecordTrigger
     */
    public void removeAllRecordTrigger() {
        this._recordTriggerList.clear();
    }

    /**
     * Method removeAllSceneItem
     */
    public void removeAllSceneItem() {
        this._sceneItemList.clear();
    }

    /**
     * Method removePlayTrigger
     *
     * @param vPlayTrigger
     * @return true if the object was removed from the collection.
     */
    public boolean removePlayTrigger(com.brinono.cgate.tag.model.PlayTrigger vPlayTrigger) {
        // Vector.remove(Object) matches with equals and removes only the first match. It returns
        // false when nothing matched, so duplicates need repeated calls.
        boolean removed = _playTriggerList.remove(vPlayTrigger);
        return removed;
    }

    /**
     * Method removePlayTriggerAt
     *
     * @param index
     * @return the element removed from the collection
     */
    public com.brinono.cgate.tag.model.PlayTrigger removePlayTriggerAt(int index) {
        // There is no bounds check here. Vector.remove(int) itself throws
        // ArrayIndexOutOfBoundsException for a bad index, unlike the getters with their own
        // message.
        java.lang.Object obj = this._playTriggerList.remove(index);
        return (com.brinono.cgate.tag.model.PlayTrigger) obj;
    }

    /**
     * Method removeRecordTrigger
     *
     * @param vRecordTrigger
     * @return true if the object was removed from the collection.
     */
    public boolean removeRecordTrigger(com.brinono.cgate.tag.model.RecordTrigger vRecordTrigger) {
        boolean removed = _recordTriggerList.remove(vRecordTrigger);
        return removed;
    }

    /**
     * Method removeRecordTriggerAt
     *
     * @param index
     * @return the element removed from the collection
     */
    public com.brinono.cgate.tag.model.RecordTrigger removeRecordTriggerAt(int index) {
        java.lang.Object obj = this._recordTriggerList.remove(index);
        return (com.brinono.cgate.tag.model.RecordTrigger) obj;
    }

    /**
     * Method removeSceneItem
     *
     * @param vSceneItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeSceneItem(com.brinono.cgate.tag.model.SceneItem vSceneItem) {
        boolean removed = _sceneItemList.remove(vSceneItem);
        return removed;
    }

    /**
     * Method removeSceneItemAt
     *
     * @param index
     * @return the element removed from the collection
     */
    public com.brinono.cgate.tag.model.SceneItem removeSceneItemAt(int index) {
        java.lang.Object obj = this._sceneItemList.remove(index);
        return (com.brinono.cgate.tag.model.SceneItem) obj;
    }

    /**
     * Sets the value of field 'description'.
     *
     * @param description the value of field 'description'.
     */
    public void setDescription(java.lang.String description) {
        this._description = description;
    }

    /**
     * Sets the value of field 'display'.
     *
     * @param display the value of field 'display'.
     */
    public void setDisplay(com.brinono.cgate.tag.model.Display display) {
        this._display = display;
    }

    /**
     * Method setPlayTrigger
     *
     * @param index
     * @param vPlayTrigger
     */
    public void setPlayTrigger(int index, com.brinono.cgate.tag.model.PlayTrigger vPlayTrigger)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._playTriggerList.size()) {
            throw new IndexOutOfBoundsException("setPlayTrigger: Index value '" + index + "' not in range [0.." + (this._playTriggerList.size() - 1) + "]");
        }

        // Replaces an element rather than inserting one, so the list size stays the same. The
        // check above rejects index == size, which add(index, e) would accept.
        this._playTriggerList.set(index, vPlayTrigger);
    }

    /**
     * Method setPlayTrigger
     *
     * @param vPlayTriggerArray
     */
    public void setPlayTrigger(com.brinono.cgate.tag.model.PlayTrigger[] vPlayTriggerArray) {
        //-- copy array
        _playTriggerList.clear();

        // A null array throws NullPointerException only after the clear above, leaving the list
        // empty. Each array element is copied by reference, and null entries are kept.
        for (int i = 0; i < vPlayTriggerArray.length; i++) {
            this._playTriggerList.add(vPlayTriggerArray[i]);
        }
    }

    /**
     * Method setRecordTrigger
     *
     * @param index
     * @param vRecordTrigger
     */
    public void setRecordTrigger(int index, com.brinono.cgate.tag.model.RecordTrigger vRecordTrigger)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._recordTriggerList.size()) {
            throw new IndexOutOfBoundsException("setRecordTrigger: Index value '" + index + "' not in range [0.." + (this._recordTriggerList.size() - 1) + "]");
        }

        this._recordTriggerList.set(index, vRecordTrigger);
    }

    /**
     * Method setRecordTrigger
     *
     * @param vRecordTriggerArray
     */
    public void setRecordTrigger(com.brinono.cgate.tag.model.RecordTrigger[] vRecordTriggerArray) {
        //-- copy array
        _recordTriggerList.clear();

        // The list is emptied before the loop. A null argument therefore still wipes the existing
        // record triggers before failing.
        for (int i = 0; i < vRecordTriggerArray.length; i++) {
            this._recordTriggerList.add(vRecordTriggerArray[i]);
        }
    }

    /**
     * Method setSceneItem
     *
     * @param index
     * @param vSceneItem
     */
    public void setSceneItem(int index, com.brinono.cgate.tag.model.SceneItem vSceneItem)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._sceneItemList.size()) {
            throw new IndexOutOfBoundsException("setSceneItem: Index value '" + index + "' not in range [0.." + (this._sceneItemList.size() - 1) + "]");
        }

        this._sceneItemList.set(index, vSceneItem);
    }

    /**
     * Method setSceneItem
     *
     * @param vSceneItemArray
     */
    public void setSceneItem(com.brinono.cgate.tag.model.SceneItem[] vSceneItemArray) {
        //-- copy array
        _sceneItemList.clear();

        // The old items are discarded first. If the array is null, the NullPointerException leaves
        // an empty item list behind.
        for (int i = 0; i < vSceneItemArray.length; i++) {
            this._sceneItemList.add(vSceneItemArray[i]);
        }
    }

    /**
     * Sets the value of field 'tagName'.
     *
     * @param tagName the value of field 'tagName'.
     */
    public void setTagName(java.lang.String tagName) {
        this._tagName = tagName;
    }

    /**
     * Method unmarshal
     *
     * @param reader
     * @return the unmarshalled com.brinono.cgate.tag.model.SceneType
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public static com.brinono.cgate.tag.model.OIDType unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Returns OIDType for a SceneType instance; cast before using list methods.
        return (com.brinono.cgate.tag.model.OIDType) Unmarshaller.unmarshal(com.brinono.cgate.tag.model.SceneType.class, reader);
    }

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }


    //-----------/
    //- Members -/
    //-----------/

    private java.lang.String _tagName;

    private java.lang.String _description;

    private com.brinono.cgate.tag.model.Display _display;

    /**
     * A raw Vector, so type safety depends on the typed add and set methods. The casts in the
     * getters would fail if another type were stored directly.
     */
    private java.util.Vector _playTriggerList;

    private java.util.Vector _recordTriggerList;

    private java.util.Vector _sceneItemList;

}
