/*
 * Each refresh sets the group's Type status to area when the group's area flag is set, and to
 * group otherwise.
 */
package unnamed;

final class GroupTypeAccessor
  extends AbstractTask
{
  private CBusGroup group;
  
  GroupTypeAccessor(CBusGroup group)
  {
    this.group = group;
  }
  
  @Override
  public final void refresh()
  {
    StatusHolder status = this.group.typeProperty;
    String type = this.group.area ? "area" : "group";
    status.value = type;
  }
}
