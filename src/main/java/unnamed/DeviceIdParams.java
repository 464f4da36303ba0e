/*
 * Connects the device ID parameter of a DaliGatewayExtParamMap to a DeviceID model through
 * SingleModelHolder and a DeviceIdParamCodec. A newly created model holds the id 0xff, which is
 * 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.DeviceID;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DeviceIdParams
extends SingleModelHolder
{
   public DeviceIdParams(DaliGatewayExtParamMap map)
   {
      super(map, new DeviceIdParamCodec());
   }

   private DeviceIdParams(DaliGatewayExtParamMap map,
                          DeviceIdParamCodec codec)
   {
      super(map, codec);
   }

   @Override
   public TypeReference<DeviceID> getTypeReference()
   {
      return new DeviceIdTypeRef(this);
   }

   @Override
   DeviceID createModel()
   {
      // Each call returns a new DeviceID, so callers never share an instance.
      DeviceID id = new DeviceID();
      //noinspection MagicNumber
      id.setId(0xff);
      return id;
   }
}
