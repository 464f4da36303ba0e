package unnamed;

import com.brinono.cgate.tag.base.DeepTreeCopyException;

import java.lang.reflect.Constructor;
import java.util.Date;

import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.util.XMLClassDescriptorResolverImpl;
import org.exolab.castor.xml.util.resolvers.CastorXMLStrategy;

/**
 * Copies a Castor-described object tree field by field, recursing into every child that is
 * DeepCopyable.
 */
public class DeepCopyable 
	extends TreeNodeBase
{

	/** Return a deep copy of this DeepCopyable object, built from its Castor
	  * descriptors.
	  *
	  * @param resolver A reusable XMLClassDescriptorResolverImpl to use (which may be null)
	  * @param removeAddresses If true, the Address and TagName attributes will be empty in the returned copied object tree.
	  * @param regenerateOids If true, OID attributes will be regenerated with new values.
	  * @throws DeepTreeCopyException For all manner of problems with getting descriptor resolvers and building the copied tree.
	  */
	 public Object copyTree(XMLClassDescriptorResolverImpl resolver,
	                   boolean removeAddresses,
	                   boolean regenerateOids)
	     throws DeepTreeCopyException
	 {
	         
	         if (resolver == null)
	         {
	             // A new resolver is only created on the top-level call; recursive calls pass the
	             // same one down.
	             resolver = new XMLClassDescriptorResolverImpl();
	             resolver.setResolverStrategy(new CastorXMLStrategy());
	             resolver.setInternalContext(new XMLContext().getInternalContext());
	             resolver.setClassLoader(this.getClass().getClassLoader());
	         }
	         // the class of root node is assumed to be the type of the tree
	         XMLClassDescriptor descriptor;


	         try
	         {
	             descriptor =
	                 (XMLClassDescriptor) resolver.resolve(this.getClass().getName());
	         }
	         
	         catch (ResolverException e)
	         {
	             throw
	                 new DeepTreeCopyException(
	                     "Descriptor resolve failed: " + e.getMessage());
	         }
	                         
	         if (descriptor == null)
	         {
	                     throw
	                         new DeepTreeCopyException(
	                             "can not get descriptor for base of tree");
	         }

	         // create an instance of ourselves with a default constructor
	         // so we can return a copied instance without explicitly
	         // calling new on it
	         Constructor<? extends DeepCopyable> c;
	         DeepCopyable dpc;
	         
	         try
	         {
	             // The class must have a public no-argument constructor; any failure turns into a
	             // DeepTreeCopyException.
	             c = this.getClass().getConstructor();
	             dpc = (DeepCopyable) c.newInstance();
	         }
	         catch (Exception e)
	         {
	            throw new DeepTreeCopyException("constructing copy of me failed");
	         }
	                 
	         FieldDescriptor [] fds = descriptor.getFields();

	         for (int i = 0; i < fds.length; i++)
	         {
	             
	             XMLFieldDescriptor fd = (XMLFieldDescriptor) fds[i];
	             FieldHandler fh = fd.getHandler();
	             

	             // immutable values are copied directly
	             if (fd.isImmutable())
	             {
	                 // these next two are in the context of the tag database,
                     // copy is explicitly set to null (non-existent)
                     // and subsequently (if necessary) populated by the
                     // database processing
                 if (
                     removeAddresses && fd.getXMLName().equals("Address"))
                 {
                     // Address and TagName are cleared only when removeAddresses is set, and this
                     // is checked before OID.
                     fh.setValue(dpc, null);
                 }
                 else if (
                          removeAddresses && fd.getXMLName().equals("TagName"))
                 {
                     fh.setValue(dpc, null);
                 }
                 else if (
                         regenerateOids && fd.getXMLName().equals("OID"))
                 {
                     // The copy gets a new UUID instead of the source OID.
                     fh.setValue(dpc, UuidGenerator.generateUuid());

                 }
                 else if ((fd.getFieldType() == Date.class) && 
                          (fh.getValue(this) == null))
                 {
                     // field has type date but value is null: prevents
                     // copied date field from being time now
                     
                     fh.setValue(dpc, null);
                 
                 }
                 else
                 {
                     fh.setValue(dpc, fh.getValue(this));
                 }
	                 continue;
	             }


	             // each element of a multivalued field is copied in turn
	             if (fd.isMultivalued())
	             {
	                 Object [] objs;

	                 // A null array would throw NullPointerException here.
	                 objs = (Object []) fh.getValue(this);

	                 for (int itemno = 0; itemno < objs.length; itemno++)
	                 {
	                         if (objs[itemno] instanceof DeepCopyable)
	                         {
	                             DeepCopyable rec = (DeepCopyable) objs[itemno];
	                                                         
	                                 // Each element goes through setValue separately, so the
	                                 // handler is relied on to add items rather than replace them.
	                                 fh.setValue(dpc, rec.copyTree(resolver,
	                                                               removeAddresses,
	                                                               regenerateOids));
	                            }
	                         else
	                         {
	                             fh.setValue(dpc, objs[itemno]);
	                         }
                         }
                        
	                     continue;
                 }
	                 
	             Object value = fh.getValue(this);
	                 
            // A single-valued child is deep-copied when it is DeepCopyable; any other value is
            // shared by reference.
            if (value instanceof DeepCopyable)
            {
                 DeepCopyable rec = (DeepCopyable) value;
                 
                 fh.setValue(dpc, rec.copyTree(resolver,
                                               removeAddresses,
                                               regenerateOids));
                         }
	               else
	               {
	                   fh.setValue(dpc, value);
	               }
	            }
	            
                
            
	      return dpc;
	 }
    

}
