/*
 * Keeps the owning scene group's type property text in step with its area flag, writing "area"
 * when the flag is set and "group" otherwise.
 */
package unnamed;

final class TypeLabelUpdater extends ParameterHandler
{
    private SceneGroup owner;
    
    TypeLabelUpdater(SceneGroup owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void refreshValue()
    {        
        if(this.owner.area)
        {   
            this.owner.typeProperty.value = "area";
        }
        else
        {
            this.owner.typeProperty.value = "group";
        }
    }
}
