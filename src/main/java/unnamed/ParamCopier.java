/*
 * Copies parameter values between ext proxies, proxy lines, ECGs and the ECG behind a catalog
 * channel. Proxy and line copies walk two chunk lists in step, require equal length and equal JSON
 * at each position, and then write each source value into its destination. ECG-to-ECG copies go
 * through copyFilteredParams, which copies only entries whose describe() name is in one of three
 * static name sets built once at class load: base, device and their union. copyDeviceParams also
 * copies selected emergency and LED fields, and copyAllParams also copies state. Null and size
 * checks run before any write, but per-position mismatches can throw after earlier positions were
 * already written.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.model.ext.ExtProxy;
import com.brinono.cgate.cbus.dali.model.ext.ExtProxyLine;
import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Params;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct207Params;
import com.brinono.cgate.cbus.dali.reconcile.DaliParamCopyException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ParamCopier 提供 ExtProxy、ExtProxyLine、DaliEcg 與 CatalogChannel 之間的參數拷貝方法。
 *
 * **/
public final class ParamCopier {
        /**
         * Names copied by copyBaseParams and copyBaseParamsFromChannel.
         */
        private static HashSet<String> baseParamNames;
        /**
         * Names copied by copyDeviceParams before its field-by-field extras.
         */
        private static HashSet<String> deviceParamNames;
        /**
         * The union used by copyAllParams; a name present in both sets is stored once.
         */
        private static HashSet<String> allParamNames;   // derived from other two

        static {
            // Names come from each property's own describe(), so they match what
            // copyFilteredParams compares against at run time.
            baseParamNames = new HashSet<String>();
            baseParamNames.add(new DaliStruct102ParamsProperty().describe());
            baseParamNames.add(new DaliStruct207ParamsProperty().describe());
            baseParamNames.add(new DaliStruct202ParamsProperty().describe());
            baseParamNames.add(new DaliEcgSceneArrayProperty().describe());
            baseParamNames.add(new DaliStruct209TemperatureProperty().describe());
            // the colour property names are fixed strings; the instances are not used
            new ColourPowerValueProperty();
            // A literal string here must equal the describe() name of the matching ECG parameter,
            // or that parameter is silently skipped by every filtered copy.
            baseParamNames.add("DaliStruct209ColourPowerValue");
            new ColourFailValueProperty();
            baseParamNames.add("DaliStruct209ColourFailValue");

            // Device-level names, which copyAllParams also includes.
            deviceParamNames = new HashSet<String>();
            deviceParamNames.add(new DaliEcgSupportedDeviceTypeProperty().describe());
            deviceParamNames.add(new DaliEcgUnmatchedDeviceTypeProperty().describe());
            deviceParamNames.add(new DaliEcgLevelEnumProperty().describe());
            deviceParamNames.add(new GtinSerialParam().describe());

            deviceParamNames.add(new DaliStruct102ReadOnlyProperty().describe());
            deviceParamNames.add(new DaliStruct202StatusProperty().describe());
            deviceParamNames.add(new DaliStruct209TypeProperty().describe());

            // The union is built only after both source sets are filled; later changes to either
            // set would not reach it.
            allParamNames = new HashSet<String>();
            allParamNames.addAll(baseParamNames);
            allParamNames.addAll(deviceParamNames);
        }

        /**
         * Private constructor to prevent instantiation of this class.
         */
        private ParamCopier() {
            // intentional null
        }

        /**
         * 將來源 ExtProxy 的參數逐項拷貝到目標 ExtProxy。兩者的參數列表長度必須一致，
         * 且每項參數的 JSON 表示方式必須相同。
         *
         * @param src 來源 ExtProxy
         * @param dst 目的 ExtProxy
         * @throws DaliParamCopyException 當參數拷貝失敗時拋出
         * **/
        public static void copyProxyParams(ExtProxy src, ExtProxy dst)
                throws DaliParamCopyException {

            // Nulls are rejected first, each with its own message, before any chunk list is read.
            if (src == null) {
                throw new DaliParamCopyException("src couldn't be found or null");
            }
            if (dst == null) {
                throw new DaliParamCopyException("dest couldn't be found or null");
            }

            // Copying a proxy onto itself is rejected by identity.
            if (src == dst) {
                throw new DaliParamCopyException("can't copy to same dest");
            }

            List<DaliModelHandler<?>> srcList = src.getParamChunks();
            List<DaliModelHandler<?>> destList = dst.getParamChunks();

            if (srcList == null) {
                throw new DaliParamCopyException("srcList couldn't be found or null");
            }
            if (destList == null) {
                throw new DaliParamCopyException("destList couldn't be found or null");
            }

            // Lists must be the same length because positions are paired one to one.
            if (srcList.size() != destList.size()) {
                throw new DaliParamCopyException("srcList and destList don't match");
            }

            DaliModelHandler<?> srcParam;
            DaliModelHandler<?> dstParam;

            for (int i = 0; i < srcList.size(); i++) {
                srcParam = srcList.get(i);
                dstParam = destList.get(i);
                // A mismatch at position i throws after positions 0 to i-1 have already been
                // written, leaving dst partly updated.
                if (!srcParam.toJson().equals(dstParam.toJson())) {
                    throw new DaliParamCopyException("srcParam and dstParam don't match");
                }
                dstParam.setUnchecked(srcParam.get());
            }

        }

        /**
         * 將來源 ExtProxyLine 的參數逐項拷貝到目標 ExtProxyLine。兩者的參數列表長度必須一致，
         * 且每項參數的 JSON 表示方式必須相同。
         * @param srcLine 來源 ExtProxyLine
         * @param dstLine 目的 ExtProxyLine
         * @throws DaliParamCopyException 當參數拷貝失敗時拋出
         * **/
        public static void copyLineParams(ExtProxyLine srcLine, ExtProxyLine dstLine)
                throws DaliParamCopyException {

            // Performs the same checks, in the same order, as copyProxyParams, applied to lines.
            if (srcLine == null) {
                throw new DaliParamCopyException("src couldn't be found or null");
            }
            if (dstLine == null) {
                throw new DaliParamCopyException("dest couldn't be found or null");
            }

            if (srcLine == dstLine) {
                throw new DaliParamCopyException("can't copy to same dest");
            }

            List<DaliModelHandler<?>> srcList = srcLine.getParamChunks();
            List<DaliModelHandler<?>> destList = dstLine.getParamChunks();

            if (srcList == null) {
                throw new DaliParamCopyException("srcList couldn't be found or null");
            }
            if (destList == null) {
                throw new DaliParamCopyException("destList couldn't be found or null");
            }

            if (srcList.size() != destList.size()) {
                throw new DaliParamCopyException("srcList and destList don't match");
            }

            DaliModelHandler<?> srcParam;
            DaliModelHandler<?> dstParam;

            for (int i = 0; i < srcList.size(); i++) {
                srcParam = srcList.get(i);
                dstParam = destList.get(i);
                // As with proxies, a mismatch here leaves earlier line chunks already overwritten.
                if (!srcParam.toJson().equals(dstParam.toJson())) {
                    throw new DaliParamCopyException("srcParam and dstParam don't match");
                }
                dstParam.setUnchecked(srcParam.get());
            }

        }


        /**
         * 將 CatalogChannel 所屬 DaliEcg 的基本參數拷貝到目標 DaliEcg。
         *
         * @param src source CatalogChannel
         * @param dst destination DaliEcg
         * @param chkIdenti 是否先檢查通道已對賬、短地址相同及目標 ECG 已知
         * @throws DaliParamCopyException 當參數拷貝失敗時拋出
         * **/
        public static void copyBaseParamsFromChannel(CatalogChannel src, DaliEcg dst, boolean chkIdenti)
                throws DaliParamCopyException {
            // The channel is checked first, then its ECG, then the destination, each failure with
            // a distinct message.
            if (src == null) {
                throw new DaliParamCopyException("srcChannel couldn't be found or null");
            }

            DaliEcg srcEcg = src.getDaliEcg();
            if (srcEcg == null) {
                throw new DaliParamCopyException("src (DaliLineEcg) couldn't be found or null");
            }
            if (dst == null) {
                throw new DaliParamCopyException("dst (DaliLineEcg) couldn't be found or null");
            }

            // With chkIdenti, the channel must be reconciled, the short addresses must be equal
            // and dst must be known; with false, all three checks are skipped.
            if (chkIdenti) {
                if (!src.isReconciled()) {
                    throw new DaliParamCopyException("not reconciled");
                }
                if (src.getShortAddress() != dst.getShortAddress()) {
                    throw new DaliParamCopyException("dst (DaliLineEcg) not on matching shortAddress");
                }

                if (!Boolean.TRUE.equals(dst.getIsKnown())) {
                    throw new DaliParamCopyException("dst (DaliLineEcg) not known");
                }
            }

            // Only parameters whose names are in the base set are written.
            copyBaseParams(srcEcg, dst);
        }

        private static void copyBaseParams(DaliEcg src, DaliEcg dst)
                throws DaliParamCopyException {
            copyFilteredParams(src, dst, baseParamNames);
        }

        /**
         * Device-set names are copied first. Then emergency min, max and features, and the LED
         * status byte, are copied field by field, only when both ECGs have that block; a block
         * missing on either side is skipped without error.
         */
        public static void copyDeviceParams(DaliEcg src, DaliEcg dst)
                throws DaliParamCopyException {
            copyFilteredParams(src, dst, deviceParamNames);
            DaliStruct202Params srcEmergency202 = src.getEmergencyParams202();
            DaliStruct202Params dstEmergency202 = dst.getEmergencyParams202();
            if (srcEmergency202 != null && dstEmergency202 != null) {
                //only params, not statuses
                dstEmergency202.setEmergencyMin(srcEmergency202.getEmergencyMin());
                dstEmergency202.setEmergencyMax(srcEmergency202.getEmergencyMax());
                dstEmergency202.setFeaturesByte(srcEmergency202.getFeaturesByte());
            }

            DaliStruct207Params srcLed207 = src.getLedParams207();
            DaliStruct207Params dstLed207 = dst.getLedParams207();
            if (srcLed207 != null && dstLed207 != null) {
                dstLed207.setStatusByte(srcLed207.getStatusByte());
            }
        }

        /**
         * State is copied only if the filtered parameter copy did not throw.
         */
        public static void copyAllParams(DaliEcg src, DaliEcg dst)
                throws DaliParamCopyException {
            copyFilteredParams(src, dst, allParamNames);
            src.copyStateTo(dst);
        }

        private static void copyFilteredParams(DaliEcg srcEcg, DaliEcg dstEcg, Set<String> copyableSet)
                throws DaliParamCopyException {

            // Lists are paired by index, so both ECGs must expose their parameters in the same
            // order.
            List<ValueAccessor<?>> srcList = srcEcg.getParameters();
            List<ValueAccessor<?>> destList = dstEcg.getParameters();

            if (srcList == null) {
                throw new DaliParamCopyException("srcList couldn't be found or null");
            }
            if (destList == null) {
                throw new DaliParamCopyException("destList couldn't be found or null");
            }

            if (copyableSet == null) {
                throw new DaliParamCopyException("copyableSet couldn't be found or null");
            }

            if (srcList.size() != destList.size()) {
                throw new DaliParamCopyException("srcList and destList don't match");
            }

            for (int i = 0; i < srcList.size(); i++) {
                ValueAccessor<?> srcParam = srcList.get(i);
                ValueAccessor<?> dstParam = destList.get(i);

                // The filter tests only the source name, so skipped positions are never compared.
                // For example, with set {A}, src [A,B] and dst [A,C], A is copied and no error is
                // raised.
                if (!copyableSet.contains(srcParam.describe())) {
                    continue;
                }

                // A name mismatch at a copyable position throws after earlier positions have been
                // written.
                if (!srcParam.describe().equals(dstParam.describe())) {
                    throw new DaliParamCopyException("srcParam and dstParam don't match");
                }

                dstParam.setUnchecked(srcParam.get());
            }
        }

        /**
         * Copies in the opposite direction to copyBaseParamsFromChannel, with no name filter. The
         * same chkIdenti checks apply, except that the known flag is tested on the source ECG.
         */
        public static void copyParamsToChannel(DaliEcg srcDaliEcg, CatalogChannel dstChannel, boolean chkIdenti)
                throws DaliParamCopyException {
            if (srcDaliEcg == null) {
                throw new DaliParamCopyException("src (DaliLineEcg) couldn't be found or null");
            }
            if (dstChannel == null) {
                throw new DaliParamCopyException("dstChannel couldn't be found or null");
            }

            DaliEcg dstEcg = dstChannel.getDaliEcg();
            if (dstEcg == null) {
                throw new DaliParamCopyException("dst (DaliLineEcg) couldn't be found or null");
            }

            if (chkIdenti) {
                if (!dstChannel.isReconciled()) {
                    throw new DaliParamCopyException("not reconciled");
                }

                if (dstChannel.getShortAddress() != srcDaliEcg.getShortAddress()) {
                    throw new DaliParamCopyException("dst (DaliLineEcg) not on matching shortAddress");
                }

                if (!Boolean.TRUE.equals(srcDaliEcg.getIsKnown())) {
                    throw new DaliParamCopyException("dst (DaliLineEcg) not known");
                }
            }

            List<ValueAccessor<?>> srcList = srcDaliEcg.getParameters();
            List<ValueAccessor<?>> destList = dstEcg.getParameters();

            if (srcList == null) {
                throw new DaliParamCopyException("srcList couldn't be found or null");
            }
            if (destList == null) {
                throw new DaliParamCopyException("destList couldn't be found or null");
            }

            if (srcList.size() != destList.size()) {
                throw new DaliParamCopyException("srcList and destList don't match");
            }

            for (int i = 0; i < srcList.size(); i++) {
                ValueAccessor<?> srcParam = srcList.get(i);
                ValueAccessor<?> dstParam = destList.get(i);

                // With no filter, every position's name must match, and the first mismatch stops
                // after earlier values were written.
                if (!srcParam.describe().equals(dstParam.describe())) {
                    throw new DaliParamCopyException("srcParam and dstParam don't match");
                }

                dstParam.setUnchecked(srcParam.get());
            }
        }
}
