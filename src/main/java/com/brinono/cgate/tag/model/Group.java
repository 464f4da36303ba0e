package com.brinono.cgate.tag.model;

import org.exolab.castor.xml.Validator;

/**
 * Class Group.
 */
public class Group extends TaggedCBusEntityType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field area.
     */
    private boolean _area;

    /**
     * keeps track of state for field: _area
     */
    private boolean _has_area;

    /**
     * Field phantom.
     */
    private boolean _phantom;

    /**
     * keeps track of state for field: _phantom
     */
    private boolean _has_phantom;

    /**
     * Field levelList.
     */
    private java.util.Vector _levelList;

    /**
     * Field tagsDLT.
     */
    private TagsDLT _tagsDLT;

    /**
     * Field snapshot.
     */
    private Snapshot _snapshot;

    /**
     * Field NACDaliDurationTestTimeout.
     */
    private String _NACDaliDurationTestTimeout;


      //----------------/
     //- Constructors -/
    //----------------/

    public Group() {
        super();
        // Only the level list is created here; tagsDLT, snapshot and NACDaliDurationTestTimeout
        // stay null until set.
        _levelList = new java.util.Vector();
    } //-- com.brinono.cgate.tag.model.Group()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addLevel
     * @param vLevel
     */
    public void addLevel(Level vLevel)
    throws java.lang.IndexOutOfBoundsException {
        _levelList.addElement(vLevel);
    } //-- void addLevel(Level)

    /**
     * Method deleteArea
     */
    public void deleteArea()
    {
        // Only the flag is cleared; _area keeps its last value, so check hasArea before trusting
        // getArea.
        this._has_area= false;
    } //-- void deleteArea()

    /**
     * Method deletePhantom
     */
    public void deletePhantom()
    {
        // Only the flag is cleared; _phantom keeps its last value, so check hasPhantom before
        // trusting getPhantom.
        this._has_phantom= false;
    } //-- void deletePhantom()

    /**
     * Method enumerateLevel
     */
    public java.util.Enumeration enumerateLevel()
    {
        // Vector's enumeration is not fail-fast, so levels changed while enumerating are seen or
        // skipped rather than throwing.
        return _levelList.elements();
    } //-- java.util.Enumeration enumerateLevel()

    /**
     * Returns the value of field 'area'.
     * 
     * @return the value of field 'area'.
     */
    public boolean getArea()
    {
        // Returns false both when never set and when set to false; hasArea tells them apart.
        return this._area;
    } //-- boolean getArea()

    /**
     * Method getLevel
     * @param index
     */
    public Level getLevel(int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _levelList.size())) {
            // With an empty list the range reads [0..-1].
            throw new IndexOutOfBoundsException("getLevel: Index value '" + index + "' not in range [0.." + (_levelList.size() - 1) + "]");
        }

        return (Level) _levelList.get(index);
    } //-- Level getLevel(int)

    /**
     * Method getLevel
     */
    public Level[] getLevel()
    {
        Level[] array = new Level[0];
        return (Level[]) _levelList.toArray(array);
    } //-- Level[] getLevel()

    /**
     * Returns the value of field 'NACDaliDurationTestTimeout'.
     * 
     * @return the value of field 'NACDaliDurationTestTimeout'.
     */
    public String getNACDaliDurationTestTimeout()
    {
        return this._NACDaliDurationTestTimeout;
    } //-- String getNACDaliDurationTestTimeout()

    /**
     * Returns the value of field 'phantom'.
     * 
     * @return the value of field 'phantom'.
     */
    public boolean getPhantom()
    {
        // Returns false when never set as well; hasPhantom tells unset from false.
        return this._phantom;
    } //-- boolean getPhantom()

    /**
     * Returns the value of field 'snapshot'.
     * 
     * @return the value of field 'snapshot'.
     */
    public Snapshot getSnapshot()
    {
        return this._snapshot;
    } //-- Snapshot getSnapshot()

    /**
     * Returns the value of field 'tagsDLT'.
     * 
     * @return the value of field 'tagsDLT'.
     */
    public TagsDLT getTagsDLT()
    {
        return this._tagsDLT;
    } //-- TagsDLT getTagsDLT()

    /**
     * Method hasArea
     */
    public boolean hasArea()
    {
        return this._has_area;
    } //-- boolean hasArea()

    /**
     * Method hasPhantom
     */
    public boolean hasPhantom()
    {
        return this._has_phantom;
    } //-- boolean hasPhantom()

    /**
     * Method removeAllLevel
     */
    public void removeAllLevel()
    {
        _levelList.clear();
    } //-- void removeAllLevel()

    /**
     * Sets the value of field 'area'.
     * 
     * @param area the value of field 'area'.
     */
    public void setArea(boolean area)
    {
        this._area = area;
        // Setting false still marks area as present, so hasArea becomes true.
        this._has_area = true;
    } //-- void setArea(boolean)

    /**
     * Method setLevel
     * @param levelArray
     */
    public void setLevel(Level[] levelArray)
    {
        //-- copy array
        _levelList.clear();
        for (int i = 0; i < levelArray.length; i++) {
            // The list is already cleared, so a null array leaves it empty when length throws.
            _levelList.add(levelArray[i]);
        }
    } //-- void setLevel(Level[])

    /**
     * Sets the value of field 'NACDaliDurationTestTimeout'.
     * 
     * @param NACDaliDurationTestTimeout the value of field 'NACDaliDurationTestTimeout'.
     */
    public void setNACDaliDurationTestTimeout(String NACDaliDurationTestTimeout)
    {
        // No presence flag here; null stands for unset, and null is accepted.
        this._NACDaliDurationTestTimeout = NACDaliDurationTestTimeout;
    } //-- void setNACDaliDurationTestTimeout(String)

    /**
     * Sets the value of field 'phantom'.
     * 
     * @param phantom the value of field 'phantom'.
     */
    public void setPhantom(boolean phantom)
    {
        this._phantom = phantom;
        // Setting false still marks phantom as present.
        this._has_phantom = true;
    } //-- void setPhantom(boolean)

    /**
     * Sets the value of field 'snapshot'.
     * 
     * @param snapshot the value of field 'snapshot'.
     */
    public void setSnapshot(Snapshot snapshot)
    {
        this._snapshot = snapshot;
    } //-- void setSnapshot(Snapshot)

    /**
     * Sets the value of field 'tagsDLT'.
     * 
     * @param tagsDLT the value of field 'tagsDLT'.
     */
    public void setTagsDLT(TagsDLT tagsDLT)
    {
        this._tagsDLT = tagsDLT;
    } //-- void setTagsDLT(TagsDLT)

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
