/*
 * Carries the group address changes found by a network learn into a project's tag database.
 * Construction registers the handler with CBusLightingApplication, which calls
 * applyLearnDifferences with the learning application and unit. That method collects differences
 * from the network's CBus2OutputUnit units into one LearnDifferenceMap, re-addresses the matching
 * groups of the application's entity while keeping addressIndex and tagIndex in step, then may
 * refresh the database from the network and autosave it. It returns false on missing inputs, a
 * failed entity lookup or a failed save, and true otherwise.
 */
package unnamed;

import com.brinono.cgate.cbus.app.LearnDifference;
import com.brinono.cgate.cbus.app.LearnDifferenceMap;
import com.brinono.cgate.cbus.app.TagDBDynamics;
import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.dev.CBus2OutputUnit;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagUpdateException;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Display;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Property;

import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public final class LearnDifferenceHandler
    implements TagDBDynamics
{
    
    /**
     * Package-private; construction alone has an effect here, registering this instance as the
     * lighting application's tag-database hook.
     */
    LearnDifferenceHandler()
    {
        CBusLightingApplication.setTagDBDynamics(this);
    }
    
    // Applies the group address changes found by a network learn to the tag database.
    @Override
    public final boolean applyLearnDifferences(CBusLightingApplication source, int sourceunit)
    {
        // A null source, network or unit list returns false before anything is read or changed.
        if (source == null)
        {
            return false;
        }
            
        CBusBaseNetwork net = source.getNetwork();
        LearnDifferenceMap diffs = new LearnDifferenceMap();
        CBusUnit [] units;

        if (net == null)
        {
            return false;
        }
        
        units = net.getUnits();
        if (units == null)
        {
            return false;
        }
        
        for (int i = 0; i < units.length; i++)
        {
            if (units[i] instanceof CBus2OutputUnit)
            {
                CBus2OutputUnit pu = (CBus2OutputUnit) units[i];
                
                // Only CBus2OutputUnit units contribute, each adding its differences for this
                // application id into the shared diffs map; other unit types are skipped.
                pu.collectLearnDifferences(source.getApplicationId(), diffs);
            }
        }
        
        SysEvent.log(9, 799, source.objectSignature,
                       "learn diffs: " + diffs.toString());

        // update the tag database with the learned changes
        Vector v = diffs.getDifferences();

        TagDatabase tdb =
            TagDatabaseProvider.getDatabase(source.getProjectName());
            
        // With no differences or no tag database for the project nothing is changed, yet control
        // falls through to the success log and true is returned.
        if ((v.size() > 0) && (tdb != null)) 
        {
            Vector apps;

            try
            {
                // The application's own address must match exactly one entity; zero or several
                // matches, or an address the database rejects, return false with the database
                // untouched.
                apps =
                    tdb.findEntities(source.objectSignature.getAddress());
            }
            catch (TagAddressException e)
            {
                return false;
            }
            
            if (apps.size() != 1)
            {
                return false;
            }
    
            Application lapp = (Application) apps.get(0);
    
            if (lapp == null)
            {
                return false;
            }
            

                    // Resolve every group by its old address before any address is changed.
                    Vector<Group> moved = new Vector<Group>();
                    for (Object o : v)
                    {
                        // For differences 5 to 6 and 6 to 7 both original groups are captured
                        // here, whereas looking up 6 after the first move would find the group
                        // just moved there; a null result is kept so moved stays aligned with v.
                        moved.add(tdb.findGroup(lapp,
                            Integer.toString(((LearnDifference) o).oldAddress)));
                    }
                    // di walks moved in the same order the enumeration below walks v, pairing each
                    // difference with its captured group.
                    int di = 0;

                    for (Enumeration<LearnDifference> e = v.elements();
                         e.hasMoreElements(); )
                    {

                        LearnDifference d = (LearnDifference)
                                            e.nextElement();
                        Group oldgroup =
                            moved.get(di++);
                
                        // A negative result means no group holds the new address; the lookup is
                        // repeated on each pass because earlier removals and moves change the
                        // application's groups.
                        int newpos =
                            tdb.findGroupIndex(lapp, Integer.toString(d.newAddress));
                
                        // A group already sitting at the new address, and not itself being moved, is
                        // removed from both indexes and from the application, so the moved group
                        // does not collide with it.
                        if (newpos >= 0 && !moved.contains(lapp.getGroup(newpos)))
                        {
                            Group g = lapp.getGroup(newpos); 
                
                            tdb.addressIndex.remove(g.getAddress());
                            tdb.tagIndex.removeEntry(g.getTagName(), g);
                            lapp.removeGroupAt(newpos);
                        }
                        // The old key is dropped only while it still maps to this group: after 5
                        // to 6 the key for 6 points at the group moved there, so the 6 to 7 pass
                        // leaves that entry in place.
                        if (oldgroup != null)
                        {
                            // first remove old address/key
                            if (tdb.addressIndex.get(oldgroup.getAddress()) == oldgroup)
                                tdb.addressIndex.remove(oldgroup.getAddress());
                
                            Display dp;
                            
                            // now change the address and update displays 
                            // register group at new address/key
                
                            oldgroup.setAddress(
                                                lapp.getAddress()
                                                +"/"+Integer.toString(d.newAddress));
                
                            // The address just set is the application address, a slash and the new
                            // group number, so 7 gives the application address followed by /7, and
                            // that string becomes the key.
                            tdb.addressIndex.put(oldgroup.getAddress(),
                                                          oldgroup);
                
        
                                dp = oldgroup.getDisplay();
        
                                // A group without a display gets a new one so the learn note below
                                // has somewhere to go.
                                if (dp == null)
                                {
                                    dp = new Display();
        
                                    oldgroup.setDisplay(dp);
                                }
                
        
        
                                // A new property recording the current time and the triggering
                                // unit is added on every move.
                                Property pp = new Property();
        
                                pp.setName("LearnUpdateComment");
                                pp.setValue(
                                                "Updated by network learn "
                                                + (new Date()).toString()
                                                +" sourceunit=" + 
                                                Integer.toString(sourceunit));
        
                    
                                dp.addProperty(pp);
        
                            }
                        }
        
                        // Runs once, after all groups are moved; the network is fetched again and
                        // its shouldUpdateTags answer for this application id decides whether the
                        // database refreshes from it.
                        boolean wantupdate =
                            false;
                        CBusBaseNetwork lnet = source.getNetwork();
        
                        if (lnet != null)
                        {

                            wantupdate =
                                lnet.shouldUpdateTags(source.getApplicationId());
        
                            if (wantupdate)
                            {
                                try
                                {
                                    // A failed update is logged with event 863 and does not change
                                    // the return value.
                                    tdb.update(lnet, 
                                                                null,
                                                                false, false);
        
                                }
                                catch (TagUpdateException e)
                                {
                                    SysEvent.log(4, 863,
                                                  TagDatabaseProvider.getSignature(), 
                                                  "Tag update failed:" + e.getMessage());

                                }
                            }
                            else
                            {
                                SysEvent.log(4, 863,
                                                  TagDatabaseProvider.getSignature(), 
                                                  "Tag update failed");
        
                            }
        
                        }
                        // save the tag database when autosave is enabled
        
                        try
                        {
                            // Saving needs the tag-autosave setting to equal yes ignoring case,
                            // with no as the default; a save failure returns false though the
                            // groups in memory were already changed.
                            if (ParamRecallReader.getConfigValue("tag-autosave",
                                    "no").equalsIgnoreCase("yes"))
                            {
	                            tdb.save((URL) null);
                            }
                        }
                        catch (TagException e)
                        {
                            SysEvent.log(4, 861,
                                          TagDatabaseProvider.getSignature(), 
                                          "Can not write tag database to file");
                            return false;
                        }
        }
        
        SysEvent.log(6, 753,
                      TagDatabaseProvider.getSignature(),
                      "Tag database updated after learn operation");
        
        return true;

    }
 }
