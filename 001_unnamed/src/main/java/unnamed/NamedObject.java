/*
 * Holds a numeric address, the owning CBusApplication and an editable name. The name is stored in
 * nameValue and exposed through nameProperty, whose NameBinding copies it between the two.
 */
package unnamed;

public class NamedObject extends JobBase {
    public int address;
    public CBusApplication network;
    private String tag;
    protected String nameValue;
    StringParameter nameProperty;

    NamedObject(int address, CBusApplication network) {
        this.nameValue = "";

        this.nameProperty = 
            new StringParameter("Name", "The name of this object", 2, 3, new NameBinding(this), "unknown");
        CommandQueue.remove(this.nameProperty);
        
        this.address = address;
        this.network = network;
    }

    public final CBusApplication getNetwork() {
        return this.network;
    }
    
    public final int getAddress() {
        return this.address;
    }
    
    /**
     * This constructor sets none of the fields, so nameProperty stays null.
     */
    NamedObject() {
    }
}
