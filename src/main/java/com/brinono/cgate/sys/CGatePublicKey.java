/*
 * Supplies one fixed DSA public key whose values are hard-coded as hexadecimal text. The key's Y
 * value and the P, Q and G domain parameters are each parsed from a base-16 string again on every
 * getter call, so nothing is cached or shared between calls.
 */
package com.brinono.cgate.sys;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;

public class CGatePublicKey
        implements DSAPublicKey {
    /**
     * Exposes the fixed domain parameters; being an inner class, each instance is bound to an
     * enclosing key object.
     */
    public class MyDSAParams
            implements DSAParams {
        public BigInteger getG() {
            return new BigInteger(
                    "f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a",
                    16);
        }

        public BigInteger getP() {
            return new BigInteger(
                    "fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c7",
                    16);
        }

        public BigInteger getQ() {
            return new BigInteger("9760508f15230bccb292b982a2eb840bf0581cf5", 16);
        }
    }

    public CGatePublicKey() {
    }

    public BigInteger getY() {
        return new BigInteger(
                "74550e295a2bb332c46137f066d254ab33f917afa5230fa5e279c3155e52da40357bd23a32164f003a1334d370ac3403b95a6a6e386eb2a5c77f9282bf99f5014a340439bd41c0b94f3e2fec572aff70416c94f6151d472475d4c5b175b85ec12229794e7850493f61de9d8e6c2d1e7c66edf46c920933c94fba962b02234e4a",
                16);
    }

    public DSAParams getParams() {
        // Returns a new parameter object on each call, so two calls never yield the same instance.
        return new MyDSAParams();
    }

    public String getFormat() {
        return null;
    }

    public byte[] getEncoded() {
        return null;
    }

    public String getAlgorithm() {
        // Names the key type as DSA, matching the DSAPublicKey interface this class implements.
        return "DSA";
    }
}
