/*
 * Holds a project's six ordered lists of location trees, networks, routes, scenes, configs and
 * library locations, on top of whatever the parent type carries. It moves the whole object to and
 * from XML through Castor. Every list is created empty in the constructor, and after that only its
 * contents change. Each list is managed through a parallel family of methods that differ only in
 * the element type they handle. The static unmarshal reads XML, marshal writes it, and validate
 * and isValid check the object with a Castor Validator.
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

public class ProjectType extends TaggedCBusEntityType
        implements Serializable {

    /**
     * Six ordered lists are each created once in the constructor and never reassigned by any
     * method here, so none is ever null. Each keeps insertion order and, as an ArrayList, accepts
     * duplicates and nulls.
     */
    private List<LocationTree> _locationTreeList;
    private List<Network> _networkList;
    private List<Route> _routeList;
    private List<Scene> _sceneList;
    private List<Config> _configList;
    private List<LibraryLocation> _libraryLocationList;

    /**
     * The lists start empty, so every count is 0 and every array getter returns a zero-length
     * array until entries are added.
     */
    public ProjectType() {
        super();
        _locationTreeList = new ArrayList<LocationTree>();
        _networkList = new ArrayList<Network>();
        _routeList = new ArrayList<Route>();
        _sceneList = new ArrayList<Scene>();
        _configList = new ArrayList<Config>();
        _libraryLocationList = new ArrayList<LibraryLocation>();
    }

    /**
     * Appends to the end of the config list; configs come back from getConfig, iterateConfig and
     * enumerateConfig in the order they were added.
     */
    public void addConfig(Config vConfig) {
        _configList.add(vConfig);
    }

    /**
     * Inserts before the entry now at index and shifts it and all later configs up by one; index
     * may equal getConfigCount to append, and anything outside 0..count throws ArrayList's own
     * IndexOutOfBoundsException. For configs {a, b}, addConfig(1, c) gives {a, c, b}.
     */
    public void addConfig(int index, Config vConfig) {
        _configList.add(index, vConfig);
    }

    /**
     * Library locations, location trees, networks, routes and scenes follow the same append and
     * insert rules as configs, each on its own list, so adding to one never shifts indices in
     * another.
     */
    public void addLibraryLocation(LibraryLocation vLibraryLocation) {
        _libraryLocationList.add(vLibraryLocation);
    }

    public void addLibraryLocation(int index, LibraryLocation vLibraryLocation) {
        _libraryLocationList.add(index, vLibraryLocation);
    }

    public void addLocationTree(LocationTree vLocationTree) {
        _locationTreeList.add(vLocationTree);
    }

    public void addLocationTree(int index, LocationTree vLocationTree) {
        _locationTreeList.add(index, vLocationTree);
    }

    public void addNetwork(Network vNetwork) {
        _networkList.add(vNetwork);
    }

    public void addNetwork(int index, Network vNetwork) {
        _networkList.add(index, vNetwork);
    }

    public void addRoute(Route vRoute) {
        _routeList.add(vRoute);
    }

    public void addRoute(int index, Route vRoute) {
        _routeList.add(index, vRoute);
    }

    public void addScene(Scene vScene) {
        _sceneList.add(vScene);
    }

    public void addScene(int index, Scene vScene) {
        _sceneList.add(index, vScene);
    }

    /**
     * The enumeration reads the live list through an iterator, so adding or removing configs
     * before it is exhausted makes the next call fail with ConcurrentModificationException.
     */
    public Enumeration<? extends Config> enumerateConfig() {
        return Collections.enumeration(_configList);
    }

    public Enumeration<? extends LibraryLocation> enumerateLibraryLocation() {
        return Collections.enumeration(_libraryLocationList);
    }

    public Enumeration<? extends LocationTree> enumerateLocationTree() {
        return Collections.enumeration(_locationTreeList);
    }

    public Enumeration<? extends Network> enumerateNetwork() {
        return Collections.enumeration(_networkList);
    }

    public Enumeration<? extends Route> enumerateRoute() {
        return Collections.enumeration(_routeList);
    }

    public Enumeration<? extends Scene> enumerateScene() {
        return Collections.enumeration(_sceneList);
    }

    public Config getConfig(int index) throws IndexOutOfBoundsException {
        // The explicit check gives a message naming the valid range: with two configs,
        // getConfig(4) reports "Index value '4' not in range [0..1]", and an empty list reports
        // [0..-1].
        if (index < 0 || index >= _configList.size()) {
            throw new IndexOutOfBoundsException("getConfig: Index value '" + index + "' not in range [0.." + (_configList.size() - 1) + "]");
        }

        return _configList.get(index);
    }

    public Config[] getConfig() {
        // The empty array only tells toArray the element type; a fresh array of the right size is
        // returned, so changing the array does not change the list, though the Config objects are
        // shared with it.
        Config[] array = new Config[0];
        return (Config[]) _configList.toArray(array);
    }

    /**
     * Each count is the upper bound for the index-based getters and setters, which accept 0 to
     * count minus one.
     */
    public int getConfigCount() {
        return _configList.size();
    }

    public LibraryLocation getLibraryLocation(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _libraryLocationList.size()) {
            throw new IndexOutOfBoundsException("getLibraryLocation: Index value '" + index + "' not in range [0.." + (_libraryLocationList.size() - 1) + "]");
        }

        return (LibraryLocation) _libraryLocationList.get(index);
    }

    public LibraryLocation[] getLibraryLocation() {
        LibraryLocation[] array = new LibraryLocation[0];
        return (LibraryLocation[]) _libraryLocationList.toArray(array);
    }

    public int getLibraryLocationCount() {
        return _libraryLocationList.size();
    }

    public LocationTree getLocationTree(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _locationTreeList.size()) {
            throw new IndexOutOfBoundsException("getLocationTree: Index value '" + index + "' not in range [0.." + (_locationTreeList.size() - 1) + "]");
        }

        return (LocationTree) _locationTreeList.get(index);
    }

    public LocationTree[] getLocationTree() {
        LocationTree[] array = new LocationTree[0];
        return (LocationTree[]) _locationTreeList.toArray(array);
    }

    public int getLocationTreeCount() {
        return _locationTreeList.size();
    }

    public Network getNetwork(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _networkList.size()) {
            throw new IndexOutOfBoundsException("getNetwork: Index value '" + index + "' not in range [0.." + (_networkList.size() - 1) + "]");
        }

        return (Network) _networkList.get(index);
    }

    public Network[] getNetwork() {
        Network[] array = new Network[0];
        return (Network[]) _networkList.toArray(array);
    }

    public int getNetworkCount() {
        return _networkList.size();
    }

    public Route getRoute(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _routeList.size()) {
            throw new IndexOutOfBoundsException("getRoute: Index value '" + index + "' not in range [0.." + (_routeList.size() - 1) + "]");
        }

        return (Route) _routeList.get(index);
    }

    public Route[] getRoute() {
        Route[] array = new Route[0];
        return (Route[]) _routeList.toArray(array);
    }

    public int getRouteCount() {
        return _routeList.size();
    }

    public Scene getScene(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _sceneList.size()) {
            throw new IndexOutOfBoundsException("getScene: Index value '" + index + "' not in range [0.." + (_sceneList.size() - 1) + "]");
        }

        return (Scene) _sceneList.get(index);
    }

    public Scene[] getScene() {
        Scene[] array = new Scene[0];
        return (Scene[]) _sceneList.toArray(array);
    }

    public int getSceneCount() {
        return _sceneList.size();
    }

    @Override
    public boolean isValid() {
        // Returns false only when validate throws ValidationException; other runtime exceptions
        // from validation reach the caller.
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * The iterator walks the live list: its remove deletes from the project, and any other change
     * to the list during the walk makes it throw ConcurrentModificationException.
     */
    public Iterator<? extends Config> iterateConfig() {
        return _configList.iterator();
    }

    public Iterator<? extends LibraryLocation> iterateLibraryLocation() {
        return _libraryLocationList.iterator();
    }

    public Iterator<? extends LocationTree> iterateLocationTree() {
        return _locationTreeList.iterator();
    }

    public Iterator<? extends Network> iterateNetwork() {
        return _networkList.iterator();
    }

    public Iterator<? extends Route> iterateRoute() {
        return _routeList.iterator();
    }

    public Iterator<? extends Scene> iterateScene() {
        return _sceneList.iterator();
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
         // Writes this project as XML through Castor's static Marshaller; MarshalException and
         // ValidationException pass straight to the caller.
         Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
         // Works like the Writer form, but the XML is delivered as SAX events to the given handler
         // rather than as text.
         Marshaller.marshal(this, handler);
    }

    /**
     * Clears only the config list; the other five lists and the parent's state are untouched.
     */
    public void removeAllConfig() {
        _configList.clear();
    }

    public void removeAllLibraryLocation() {
        _libraryLocationList.clear();
    }

    public void removeAllLocationTree() {
        _locationTreeList.clear();
    }

    public void removeAllNetwork() {
        _networkList.clear();
    }

    public void removeAllRoute() {
        _routeList.clear();
    }

    public void removeAllScene() {
        _sceneList.clear();
    }

    public boolean removeConfig(Config vConfig) {
        // Uses equals and removes just the first match, so a config added twice needs two calls;
        // false means nothing matched and the list is unchanged.
        boolean removed = _configList.remove(vConfig);
        return removed;
    }

    public Config removeConfigAt(int index) {
        // There is no custom range check here: a bad index throws ArrayList's
        // IndexOutOfBoundsException. On success later configs shift down by one, so removing index
        // 0 of {a, b, c} returns a and leaves {b, c}.
        Object obj = _configList.remove(index);
        return (Config) obj;
    }

    public boolean removeLibraryLocation(LibraryLocation vLibraryLocation) {
        boolean removed = _libraryLocationList.remove(vLibraryLocation);
        return removed;
    }

    public LibraryLocation removeLibraryLocationAt(int index) {
        Object obj = _libraryLocationList.remove(index);
        return (LibraryLocation) obj;
    }

    public boolean removeLocationTree(LocationTree vLocationTree) {
        boolean removed = _locationTreeList.remove(vLocationTree);
        return removed;
    }

    public LocationTree removeLocationTreeAt(int index) {
        Object obj = _locationTreeList.remove(index);
        return (LocationTree) obj;
    }

    public boolean removeNetwork(Network vNetwork) {
        boolean removed = _networkList.remove(vNetwork);
        return removed;
    }

    public Network removeNetworkAt(int index) {
        Object obj = _networkList.remove(index);
        return (Network) obj;
    }

    public boolean removeRoute(Route vRoute) {
        boolean removed = _routeList.remove(vRoute);
        return removed;
    }

    public Route removeRouteAt(int index) {
        Object obj = _routeList.remove(index);
        return (Route) obj;
    }

    public boolean removeScene(Scene vScene) {
        boolean removed = _sceneList.remove(vScene);
        return removed;
    }

    public Scene removeSceneAt(int index) {
        Object obj = _sceneList.remove(index);
        return (Scene) obj;
    }

    public void setConfig(int index, Config vConfig) throws IndexOutOfBoundsException {
        // Only an existing slot, 0..count-1, can be replaced; the count stays the same, and
        // growing the list needs addConfig instead.
        if (index < 0 || index >= _configList.size()) {
            throw new IndexOutOfBoundsException("setConfig: Index value '" + index + "' not in range [0.." + (_configList.size() - 1) + "]");
        }

        _configList.set(index, vConfig);
    }

    public void setConfig(Config[] vConfigArray) {
        // Clearing first makes this a full replacement, not a merge: passing {a, b} when the list
        // holds {x, y, z} leaves exactly {a, b}, and an empty array empties the list. The array
        // itself must be non-null.
        _configList.clear();

        for (int i = 0; i < vConfigArray.length; i++) {
                _configList.add(vConfigArray[i]);
        }
    }

    public void setLibraryLocation(int index, LibraryLocation vLibraryLocation) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _libraryLocationList.size()) {
            throw new IndexOutOfBoundsException("setLibraryLocation: Index value '" + index + "' not in range [0.." + (_libraryLocationList.size() - 1) + "]");
        }

        _libraryLocationList.set(index, vLibraryLocation);
    }

    public void setLibraryLocation(LibraryLocation[] vLibraryLocationArray) {
        // Library locations, location trees, networks, routes and scenes use the same
        // clear-then-copy replacement as setConfig.
        _libraryLocationList.clear();

        for (int i = 0; i < vLibraryLocationArray.length; i++) {
                _libraryLocationList.add(vLibraryLocationArray[i]);
        }
    }

    public void setLocationTree(int index, LocationTree vLocationTree) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _locationTreeList.size()) {
            throw new IndexOutOfBoundsException("setLocationTree: Index value '" + index + "' not in range [0.." + (_locationTreeList.size() - 1) + "]");
        }

        _locationTreeList.set(index, vLocationTree);
    }

    public void setLocationTree(LocationTree[] vLocationTreeArray) {
        _locationTreeList.clear();

        for (int i = 0; i < vLocationTreeArray.length; i++) {
                _locationTreeList.add(vLocationTreeArray[i]);
        }
    }

    public void setNetwork(int index, Network vNetwork) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _networkList.size()) {
            throw new IndexOutOfBoundsException("setNetwork: Index value '" + index + "' not in range [0.." + (_networkList.size() - 1) + "]");
        }

        _networkList.set(index, vNetwork);
    }

    public void setNetwork(Network[] vNetworkArray) {
        _networkList.clear();

        for (int i = 0; i < vNetworkArray.length; i++) {
                _networkList.add(vNetworkArray[i]);
        }
    }

    public void setRoute(int index, Route vRoute) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _routeList.size()) {
            throw new IndexOutOfBoundsException("setRoute: Index value '" + index + "' not in range [0.." + (_routeList.size() - 1) + "]");
        }

        _routeList.set(index, vRoute);
    }

    public void setRoute(Route[] vRouteArray) {
        _routeList.clear();

        for (int i = 0; i < vRouteArray.length; i++) {
                _routeList.add(vRouteArray[i]);
        }
    }

    public void setScene(int index, Scene vScene) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _sceneList.size()) {
            throw new IndexOutOfBoundsException("setScene: Index value '" + index + "' not in range [0.." + (_sceneList.size() - 1) + "]");
        }

        _sceneList.set(index, vScene);
    }

    public void setScene(Scene[] vSceneArray) {
        _sceneList.clear();

        for (int i = 0; i < vSceneArray.length; i++) {
                _sceneList.add(vSceneArray[i]);
        }
    }

    public static ProjectType unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Builds a new ProjectType from the XML the reader supplies; the cast holds because Castor
        // is asked for ProjectType.class.
        return (ProjectType) Unmarshaller.unmarshal(ProjectType.class, reader);
    }

    @Override
    public void validate()
            throws ValidationException {
        // A new Castor Validator is created on each call and checks this object; isValid depends
        // on this method, so changing it changes both.
        Validator validator = new Validator();
        validator.validate(this);
    }

}
