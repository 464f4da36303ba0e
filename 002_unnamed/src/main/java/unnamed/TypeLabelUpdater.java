package unnamed;

final class TypeLabelUpdater extends ParameterHandler
{
    private SceneGroup owner;
    
    TypeLabelUpdater(SceneGroup owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void initialize()
    {        
        if(this.owner.dirty)
        {   
            this.owner.typeProperty.owner = "area";
        }
        else
        {
            this.owner.typeProperty.owner = "group";
        }
    }
}
