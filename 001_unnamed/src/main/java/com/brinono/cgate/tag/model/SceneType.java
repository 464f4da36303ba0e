/*
 * Holds one scene's tag name, description and display, plus three ordered lists of play triggers,
 * record triggers and scene items, and moves the whole object to and from XML through Castor. Each
 * list is created empty in the constructor, and after that only its contents change. Callers read
 * and change the lists through per-list methods rather than through the lists themselves. The
 * static unmarshal reads XML and marshal writes it, while validate and isValid check the current
 * state with a Castor Validator.
 */
package com.brinono.cgate.tag.model;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class SceneType extends OIDType
        implements Serializable {

    /**
     * Scalar properties are stored exactly as passed to their setters, null included; no setter
     * checks or trims them.
     */
    private String _tagName;
    private String _description;
    /**
     * The single nested display object is kept by reference: the getter returns the same instance,
     * so changes made through it show up in this scene.
     */
    private Display _display;
    /**
     * Ordered lists are created once in the constructor and never replaced by any method here, so
     * they are never null; like any ArrayList they accept duplicates and null entries.
     */
    private List<PlayTrigger> _playTriggerList;
    private List<RecordTrigger> _recordTriggerList;
    private List<SceneItem> _sceneItemList;

    public SceneType() {
        super();
        _playTriggerList = new ArrayList<PlayTrigger>();
        _recordTriggerList = new ArrayList<RecordTrigger>();
        _sceneItemList = new ArrayList<SceneItem>();
    }

    public void addPlayTrigger(PlayTrigger vPlayTrigger) {
        _playTriggerList.add(vPlayTrigger);
    }

    /**
     * Inserts at index and shifts later triggers up by one; index may equal the count to append,
     * and anything outside 0..count throws ArrayList's own IndexOutOfBoundsException.
     */
    public void addPlayTrigger(int index, PlayTrigger vPlayTrigger) {
        _playTriggerList.add(index, vPlayTrigger);
    }

    public void addRecordTrigger(RecordTrigger vRecordTrigger) {
        _recordTriggerList.add(vRecordTrigger);
    }

    public void addRecordTrigger(int index, RecordTrigger vRecordTrigger) {
        _recordTriggerList.add(index, vRecordTrigger);
    }

    public void addSceneItem(SceneItem vSceneItem) {
        _sceneItemList.add(vSceneItem);
    }

    public void addSceneItem(int index, SceneItem vSceneItem) {
        _sceneItemList.add(index, vSceneItem);
    }

    /**
     * The enumeration reads the live list through an iterator, so adding or removing triggers
     * before it is exhausted makes its next call throw ConcurrentModificationException.
     */
    public Enumeration<? extends PlayTrigger> enumeratePlayTrigger() {
        return Collections.enumeration(_playTriggerList);
    }

    public Enumeration<? extends RecordTrigger> enumerateRecordTrigger() {
        return Collections.enumeration(_recordTriggerList);
    }

    public Enumeration<? extends SceneItem> enumerateSceneItem() {
        return Collections.enumeration(_sceneItemList);
    }

    public String getDescription() {
        return _description;
    }

    public Display getDisplay() {
        return _display;
    }

    public PlayTrigger getPlayTrigger(int index)
            throws IndexOutOfBoundsException {

        // The explicit check gives a message naming the valid range: with three triggers, index 5
        // reports "Index value '5' not in range [0..2]", and an empty list shows [0..-1].
        if (index < 0 || index >= _playTriggerList.size()) {
            throw new IndexOutOfBoundsException("getPlayTrigger: Index value '" + index + "' not in range [0.." + (_playTriggerList.size() - 1) + "]");
        }

        return (PlayTrigger) _playTriggerList.get(index);
    }

    public PlayTrigger[] getPlayTrigger() {
        // The zero-length array only carries the element type; toArray returns a fresh array of
        // the right size, so writing into the result leaves the list unchanged, though the trigger
        // objects are shared.
        PlayTrigger[] array = new PlayTrigger[0];
        return (PlayTrigger[]) _playTriggerList.toArray(array);
    }

    public int getPlayTriggerCount() {
        return _playTriggerList.size();
    }

    public RecordTrigger getRecordTrigger(int index)
            throws IndexOutOfBoundsException {

        if (index < 0 || index >= _recordTriggerList.size()) {
            throw new IndexOutOfBoundsException("getRecordTrigger: Index value '" + index + "' not in range [0.." + (_recordTriggerList.size() - 1) + "]");
        }

        return (RecordTrigger) _recordTriggerList.get(index);
    }

    public RecordTrigger[] getRecordTrigger() {
        RecordTrigger[] array = new RecordTrigger[0];
        return (RecordTrigger[]) _recordTriggerList.toArray(array);
    }

    public int getRecordTriggerCount() {
        return _recordTriggerList.size();
    }

    public SceneItem getSceneItem(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _sceneItemList.size()) {
            throw new IndexOutOfBoundsException("getSceneItem: Index value '" + index + "' not in range [0.." + (_sceneItemList.size() - 1) + "]");
        }

        return (SceneItem) _sceneItemList.get(index);
    }

    public SceneItem[] getSceneItem() {
        SceneItem[] array = new SceneItem[0];
        return (SceneItem[]) _sceneItemList.toArray(array);
    }

    public int getSceneItemCount() {
        return _sceneItemList.size();
    }

    public String getTagName() {
        return _tagName;
    }

    @Override
    public boolean isValid() {
        // Turns validate's ValidationException into false; any other runtime exception from
        // validation still propagates.
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * The iterator's remove deletes from the live list; any other change to the list during
     * iteration makes it throw ConcurrentModificationException.
     */
    public Iterator<? extends PlayTrigger> iteratePlayTrigger() {
        return _playTriggerList.iterator();
    }

    public Iterator<? extends RecordTrigger> iterateRecordTrigger() {
        return _recordTriggerList.iterator();
    }

    public Iterator<? extends SceneItem> iterateSceneItem() {
        return _sceneItemList.iterator();
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
         // Writes this scene as XML through Castor's static Marshaller; MarshalException and
         // ValidationException pass to the caller unchanged.
         Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
         Marshaller.marshal(this, handler);
    }

    public void removeAllPlayTrigger() {
        _playTriggerList.clear();
    }

    public void removeAllRecordTrigger() {
        _recordTriggerList.clear();
    }

    public void removeAllSceneItem() {
        _sceneItemList.clear();
    }

    public boolean removePlayTrigger(PlayTrigger vPlayTrigger) {
        // Uses equals and removes only the first match, so a trigger added twice needs two calls;
        // false means nothing matched and the list is unchanged.
        boolean removed = _playTriggerList.remove(vPlayTrigger);
        return removed;
    }

    public PlayTrigger removePlayTriggerAt(int index) {
        // There is no custom range check here: a bad index throws ArrayList's own
        // IndexOutOfBoundsException, and on success later entries shift down by one.
        Object obj = _playTriggerList.remove(index);
        return (PlayTrigger) obj;
    }

    public boolean removeRecordTrigger(RecordTrigger vRecordTrigger) {

        boolean removed = _recordTriggerList.remove(vRecordTrigger);

        return removed;
    }

    public RecordTrigger removeRecordTriggerAt(int index) {

        Object obj = _recordTriggerList.remove(index);

        return (RecordTrigger) obj;
    }

    public boolean removeSceneItem(SceneItem vSceneItem) {

        boolean removed = _sceneItemList.remove(vSceneItem);

        return removed;
    }

    public SceneItem removeSceneItemAt(int index) {

        Object obj = _sceneItemList.remove(index);

        return (SceneItem) obj;
    }

    public void setDescription(String description) {

        _description = description;
    }

    public void setDisplay(Display display) {

        _display = display;
    }

    public void setPlayTrigger(int index, PlayTrigger vPlayTrigger)
            throws IndexOutOfBoundsException {

        // Only an existing slot, 0..count-1, can be replaced, so the count never changes here;
        // growing the list needs addPlayTrigger instead.
        if (index < 0 || index >= _playTriggerList.size()) {
            throw new IndexOutOfBoundsException("setPlayTrigger: Index value '" + index + "' not in range [0.." + (_playTriggerList.size() - 1) + "]");
        }

        _playTriggerList.set(index, vPlayTrigger);
    }

    public void setPlayTrigger(PlayTrigger[] vPlayTriggerArray) {

        // Clearing first makes this a full replacement, not an append: passing {a, b} to a list
        // holding {x, y, z} leaves exactly {a, b}. The array must be non-null.
        _playTriggerList.clear();

        for (int i = 0; i < vPlayTriggerArray.length; i++) {

            _playTriggerList.add(vPlayTriggerArray[i]);

        }
    }

    public void setRecordTrigger(int index, RecordTrigger vRecordTrigger)
            throws IndexOutOfBoundsException {

        if (index < 0 || index >= _recordTriggerList.size()) {

            throw new IndexOutOfBoundsException("setRecordTrigger: Index value '" + index + "' not in range [0.." + (_recordTriggerList.size() - 1) + "]");

        }

        _recordTriggerList.set(index, vRecordTrigger);
    }

    public void setRecordTrigger(RecordTrigger[] vRecordTriggerArray) {

        _recordTriggerList.clear();

        for (int i = 0; i < vRecordTriggerArray.length; i++) {

            _recordTriggerList.add(vRecordTriggerArray[i]);

        }
    }

    public void setSceneItem(int index, SceneItem vSceneItem)
            throws IndexOutOfBoundsException {

        if (index < 0 || index >= _sceneItemList.size()) {

            throw new IndexOutOfBoundsException("setSceneItem: Index value '" + index + "' not in range [0.." + (_sceneItemList.size() - 1) + "]");

        }

        _sceneItemList.set(index, vSceneItem);
    }

    public void setSceneItem(SceneItem[] vSceneItemArray) {

        _sceneItemList.clear();

        for (int i = 0; i < vSceneItemArray.length; i++) {

            _sceneItemList.add(vSceneItemArray[i]);

        }
    }

    public void setTagName(String tagName) {
        _tagName = tagName;
    }

    public static SceneType unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Builds a new SceneType from the XML the reader supplies; the cast holds because Castor
        // is asked for SceneType.class.
        return (SceneType) Unmarshaller.unmarshal(SceneType.class, reader);
    }

    @Override
    public void validate()
            throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
