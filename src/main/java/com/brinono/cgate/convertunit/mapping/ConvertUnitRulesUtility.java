/*
 * Converts an old unit's configuration value into a new unit's space-separated token string by
 * applying named rules. executeRule matches each ConversionRule's value against this class's
 * declared method names and invokes the match by reflection, passing the rule, the old values, the
 * new unit's default value and a PP array. Most rule methods split the first old value on spaces,
 * pick tokens by the integer indices in the rule's params and overlay them onto the split default,
 * falling back to the default when input is missing.
 */
package com.brinono.cgate.convertunit.mapping;

import com.brinono.cgate.convertunit.ConvertUnitException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.model.PP;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ConversionRule;
import unnamed.ConversionRules;

public class ConvertUnitRulesUtility
{
    /**
     * Runs the rules in order and returns the string from the last rule that matched a method;
     * results do not chain, since each call gets the same inputs. With no rules, or no matching
     * names, it returns null.
     */
    public static String executeRule(ConversionRules rules, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
            throws ConvertUnitException
    {
        ConvertUnitRulesUtility constUtil = new ConvertUnitRulesUtility();
        Class rulesClass = constUtil.getClass();
        // getDeclaredMethods includes private methods, and invoking them passes the access check
        // because the caller is this same class.
        Method[] declaredMethods = rulesClass.getDeclaredMethods();
        String newValue = null;
        // Each rule names one of the private methods below, which is invoked by reflection
        for (ConversionRule rule : rules.rules)
        {
            for(Method method : declaredMethods)
            {
                String methodName = method.getName();
                if (methodName.equals(rule.value))
                {
                    try
                    {
                        Object object = method.invoke(constUtil, rule, oldUnitValue, defaultValue, ocPPs);

                        // A null return counts as a failure of the rule, just like a non-String
                        // result.
                        if (object instanceof String)
                        {
                            newValue = (String) object;
                        } else
                        {
                            throw new ConvertUnitException("Unable to execute Rule");
                        }
                    } catch(InvocationTargetException | IllegalAccessException e)
                    {
                        throw new ConvertUnitException("Unable to execute Rule");
                    }
                }
            }

        }
        return newValue;
    }

    /**
     * Picks token param1 of the old value, e.g. old "0x1 0x2 0x3" with param1 "1" gives "0x2"; a
     * missing or too-short old value yields the whole defaultValue, and an empty param1 yields "".
     */
    private static String extractByte(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        List<String> oldUnitValueList = new ArrayList<>();
        if (!oldUnitValue.isEmpty())
        {
            oldUnitValueList = Arrays.asList(oldUnitValue.get(0).split(" "));
        }
        String selectValue = "";
        if (!rule.param1.equalsIgnoreCase(""))
        {
            int param1 = Integer.parseInt(rule.param1);
            if (oldUnitValueList == null || oldUnitValueList.isEmpty() || oldUnitValueList.size() <= param1)
            {
                selectValue = defaultValue;
            } else
            {
                selectValue = oldUnitValueList.get(param1);
            }
        }
        return selectValue;
    }

    /**
     * Writes the inverse of the old token at param1 into slot param2 of the default. Example: old
     * "0x0 0x1", param1 "1", param2 "2", default "0 0 0": "0x1" reads as 1, so slot 2 becomes 0
     * and the result is "0 0 0".
     */
    private static String oneBitToThreeBitAndInverse(ConversionRule rule, List<String> oldUnitValue,
                                                     String defaultValue, PP[] ocPPs)
    {
        List<String> oldUnitValueList = new ArrayList<>();
        if (!oldUnitValue.isEmpty())
        {
            oldUnitValueList = Arrays.asList(oldUnitValue.get(0).split(" "));
        }
        List<String> defaultValueList = Arrays.asList(defaultValue.split(" "));
        int value = 0;
        String param1Value = "";
        int param2Value = 0;
        if (!rule.param1.equalsIgnoreCase(""))
        {
            int param1 = Integer.parseInt(rule.param1);
            if (!oldUnitValueList.isEmpty())
            {
                param1Value = oldUnitValueList.get(param1);
            }
        }
        if (!param1Value.equalsIgnoreCase(""))
        {
            // Only the characters after the two-character prefix are parsed, in base 2, so any
            // digit other than 0 or 1 throws NumberFormatException; with no old value, value stays
            // 0 and the written bit is 1.
            value = Integer.parseInt(param1Value.substring(2, param1Value.length()), 2);
        }

        if (!rule.param2.equalsIgnoreCase(""))
        {
            param2Value = Integer.parseInt(rule.param2);
        }

        int changeValue = ((value == 1) ? 0 : 1);

        // Arrays.asList is fixed-size but allows set; param2 is 0 when empty and must be below the
        // number of default tokens.
        defaultValueList.set(param2Value, Integer.toString(changeValue));
        return String.join(" ", defaultValueList);
    }

    /**
     * Copies token param1 of the old value into slot param2 of the default, e.g. old "0xA 0xB",
     * default "0 0 0", param1 1, param2 0 gives "0xB 0 0". Both params are parsed up front, so
     * both must be integers even when there is no old value.
     */
    private static String mapToIndex(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        List<String> oldUnitValueList = new ArrayList<>();
        if (oldUnitValue != null && !oldUnitValue.isEmpty())
        {
            oldUnitValueList = Arrays.asList(oldUnitValue.get(0).split(" "));
        }
        List<String> defaultValueList = Arrays.asList(defaultValue.split(" "));
        int param1 = Integer.parseInt(rule.param1);
        int param2 = Integer.parseInt(rule.param2);

        // Each failed check only logs a debug event, and the default comes back unchanged.
        if (oldUnitValueList.isEmpty())
        {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
                    "There is no value is the old unit.");
        } else if (oldUnitValueList.size() <= param1)
        {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
                    "The param 1 in the mapping table is wrong.");
        } else if(defaultValueList.size() <= param2)
        {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
                    "The param 2 in the mapping table is wrong.");
        } else {
            defaultValueList.set(param2, oldUnitValueList.get(param1));
        }

        String newValue =  String.join(" ", defaultValueList);

        return newValue;
    }


    /**
     * Takes token param1 from each old entry i, keeps its third character (the digit after "0x")
     * and puts it in default slot i: entries "0x1 0x0", "0x0 0x1", "0x1 0x1" with param1 1 and
     * default "0 0 0" give "0 1 1". The default needs at least one token per entry.
     */
    private static String mapThreeParamToOne(ConversionRule rule, List<String> oldUnitValue, String defaultValue,
                                             PP[] ocPPs)
    {
        int param1 = Integer.parseInt(rule.param1);
        List<String> defaultValueList = Arrays.asList(defaultValue.split(" "));
        if (!oldUnitValue.isEmpty())
        {
            for (int i=0; i < oldUnitValue.size(); i++)
            {

                List<String> tmpOldUnitValue = Arrays.asList(oldUnitValue.get(i).split(" "));
                defaultValueList.set(i, String.valueOf(tmpOldUnitValue.get(param1).charAt(2)));
            }
        }
        return String.join(" ", defaultValueList);
    }

    /**
     * Overlays the old tokens on the start of the default while keeping the default's length: old
     * "1 2" over "a b c d" gives "1 2 c d", and old "1 2 3 4 5" over "a b c" gives "1 2 3".
     */
    private static String channelProperties(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        List<String> oldUnitValuelist = new ArrayList<String>();
        if (oldUnitValue != null && !oldUnitValue.isEmpty())
        {
            oldUnitValuelist = Arrays.asList(oldUnitValue.get(0).split(" "));
        }
        List<String> defaultValueList = Arrays.asList(defaultValue.split(" "));

        List<String> mergeValue = new ArrayList<>();
        if (oldUnitValuelist.size() > defaultValueList.size())
        {
            mergeValue.addAll(oldUnitValuelist.subList(0, defaultValueList.size()));
        } else {
            mergeValue.addAll(oldUnitValuelist);
            mergeValue.addAll(defaultValueList.subList(oldUnitValuelist.size(), defaultValueList.size()));
        }

        String newValue = String.join(" ", mergeValue);

        return newValue;
    }

    /**
     * Ignores the old unit and yields the new unit's default.
     */
    private static String setDefaultValue(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        return defaultValue;
    }

    /**
     * Same shape as channelProperties, but every slot covered by an old token becomes "0x0": old
     * "5 6" with default "a b c" gives "0x0 0x0 c".
     */
    private static String resetToZero(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        List<String> oldUnitValuelist = new ArrayList<>();
        if (!oldUnitValue.isEmpty())
        {
            oldUnitValuelist = Arrays.asList(oldUnitValue.get(0).split(" "));
        }
        List<String> defaultValueList = Arrays.asList(defaultValue.split(" "));

        List<String> mergeValue = new ArrayList<>();
        if (oldUnitValuelist.size() > defaultValueList.size())
        {
            for (int i=0; i < defaultValueList.size(); i++)
            {
                mergeValue.add("0x0");
            }
        } else {
            for (int i=0; i < oldUnitValuelist.size(); i++)
            {
                mergeValue.add("0x0");
            }
            mergeValue.addAll(defaultValueList.subList(oldUnitValuelist.size(), defaultValueList.size()));
        }
        return String.join(" ", mergeValue);
    }

    /**
     * Turns the hex token at param1 into two tokens, low byte first; missing or too-short input
     * returns defaultValue, and an empty param1 returns "".
     */
    private static String mapTo2Byte(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        List<String> oldUnitValueList = new ArrayList<>();
        if (!oldUnitValue.isEmpty())
        {
            oldUnitValueList = Arrays.asList(oldUnitValue.get(0).split(" "));
        } else
        {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
                    "There is no value is the old unit.");
        }
        String selectValue = "";
        if (!rule.param1.equalsIgnoreCase(""))
        {
            int param1 = Integer.parseInt(rule.param1);
            if (oldUnitValueList == null || oldUnitValueList.isEmpty() || oldUnitValueList.size() <= param1)
            {
                selectValue = defaultValue;
            } else
            {
                selectValue = oldUnitValueList.get(param1);
                String hexValue = selectValue;
                if (selectValue.startsWith("0x") || selectValue.startsWith("0X"))
                {
                    hexValue = selectValue.substring(2);
                }
                // The token is read as hex with or without a 0x/0X prefix; a non-hex token throws
                // NumberFormatException.
                int selectDecValue = Integer.parseInt(hexValue, 16);
                if (selectDecValue >= 0x3c)
                {
                    // From 60 (0x3c) up, each unit above 60 counts as ten: 0x3e (62) gives 80 =
                    // 0x50, hence "0x50 0x0"; 0x64 (100) gives 460 = 0x1cc, hence "0xcc 0x1".
                    selectDecValue = 60 + (selectDecValue - 60) * 10;
                    hexValue = Integer.toHexString(selectDecValue);
                    selectValue = convertToHex(hexValue);
                } else
                {
                    // Below 60 the token text is kept as the low byte and a zero high byte
                    // follows, so "0x10" becomes "0x10 0x0".
                    selectValue += " 0x0";
                }
            }
        }
        return selectValue;
    }

    /**
     * Splits a bare hex digit string into two tokens, low byte first: "50" gives "0x50 0x0" and
     * "1cc" gives "0xcc 0x1"; beyond four digits every leading digit stays in the second token.
     */
    private static String convertToHex(String converValue)
    {

        if (converValue.length() <= 2)
        {
            converValue = "0x" + converValue + " 0x0";
        } else if (converValue.length() >= 3)
        {
            converValue = "0x" + converValue.substring(Math.max(converValue.length() - 2, 0))
                    + " 0x" + converValue.substring(0, converValue.length() - 2);
        }
        return converValue;
    }

    /**
     * Carries over the first token of the old value, e.g. "0x5 0x6" gives "0x5", or defaultValue
     * when there is none.
     */
    private static String changePropertyName(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        List<String> oldUnitValueList = new ArrayList<>();
        if (!oldUnitValue.isEmpty())
        {
            oldUnitValueList = Arrays.asList(oldUnitValue.get(0).split(" "));
        } else
        {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
                    "There is no value is the old unit.");
        }
        List<String> tmpList = new ArrayList<>();
        if (!oldUnitValueList.isEmpty())
        {
            tmpList.add(oldUnitValueList.get(0));
        }

        return (tmpList.size() > 0) ? tmpList.get(0) : defaultValue;
    }

    /**
     * If the old token at param1 decodes to 1, returns a pattern whose first two tokens spell
     * param1 in binary, lowest bit first, with a third token of 1 (param1 2 gives "0 1 1"). Other
     * tokens return defaultValue; no old value returns "0 0 0".
     */
    private static String convertDimChannelProfileSelection(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        List<String> tmpList = new ArrayList<>();
        String tmpValue = "";

        if (!oldUnitValue.isEmpty())
        {
            List<String> oldUnitValueList = Arrays.asList(oldUnitValue.get(0).split(" "));
            List<String> defaultvalueList = Arrays.asList(defaultValue.split(" "));
            int param1 = Integer.parseInt(rule.param1);
            Integer tmpInt = 0;
            try
            {
                // Integer.decode takes decimal, 0x/#-hex and leading-zero octal, so "1", "0x1" and
                // "01" all count; an undecodable token leaves 0 and selects the default.
                tmpInt = Integer.decode(oldUnitValueList.get(param1));
            } catch (NumberFormatException e)
            {
            }

            if (defaultvalueList.isEmpty() || 1 != tmpInt)
            {
                tmpValue = defaultValue;
            } else
            {
                // A param1 outside 0 to 3 matches no case, so the result stays "".
                switch (param1)
                {
                    case 0:
                        tmpValue = "0 0 1";
                        break;
                    case 1:
                        tmpValue = "1 0 1";
                        break;
                    case 2:
                        tmpValue = "0 1 1";
                        break;
                    case 3:
                        tmpValue = "1 1 1";
                        break;
                }
            }
        } else
        {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
                    "There is no value in the old unit.");
            tmpValue = "0 0 0";
        }
        return tmpValue;
    }

    /**
     * Only when the PP named by param2 exists and its token at param1 is "0x1" (any case) is the
     * default replaced: by the rescaled old value if param3 is "OldUnitValue", otherwise by param3
     * itself.
     */
    private static String convertDimChProfileData(ConversionRule rule, List<String> oldUnitValue,
                                                  String defaultValue, PP[] ocPPs)
    {
        String tmpValue = defaultValue;
        int param1 = Integer.parseInt(rule.param1);
        String param2Value = rule.param2;
        String ppValue = getPPvalue(param2Value, ocPPs);
        if(ppValue != null)
        {
            List<String> ppValueList = Arrays.asList(ppValue.split(" "));
            if("0x1".equalsIgnoreCase(ppValueList.get(param1)))
            {
                if ("OldUnitValue".equalsIgnoreCase(rule.param3))
                {
                    if (!oldUnitValue.isEmpty())
                    {
                        // The whole first old value is parsed as one hex number, not split into
                        // tokens.
                        String param3Value = oldUnitValue.get(0);
                        if (param3Value.startsWith("0x") || param3Value.startsWith("0X"))
                        {
                            param3Value = param3Value.substring(2);
                        }

                        int param3ValueInt = Integer.parseInt(param3Value, 16);

                        // Scales by 100/62.195 and rounds: 0x64 (100) gives 160.78, so 161 = 0xa1
                        // and "0xa1 0x0"; 0x3e8 (1000) gives 1608 = 0x648 and "0x48 0x6".
                        double dimTime = param3ValueInt / 62.195;
                        dimTime *= 100;
                        String tmpValuetime = Integer.toHexString((int) Math.round(dimTime));
                        tmpValue = convertToHex(tmpValuetime);
                    } else
                    {
                        SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
                                "Rules:convertDimChProfileData,  There is no value in the old unit.");
                    }
                } else {
                    tmpValue = rule.param3;
                }
            }
        }

        return tmpValue;
    }


    /**
     * Maps the first old token through a fixed table: "0x1" to "0x5" become "0x1", "0x6" becomes
     * "0x2", "0x7" becomes "0x4". Matching is exact and case-sensitive, so any other token, "0X1"
     * included, yields ""; no old value yields the default.
     */
    private static String convertErrorReportInterval(ConversionRule rule, List<String> oldUnitValue, String defaultValue, PP[] ocPPs)
    {
        String tmpValue = "";
        List<String> oldUnitValueList = new ArrayList<>();
        if (!oldUnitValue.isEmpty())
        {
            oldUnitValueList = Arrays.asList(oldUnitValue.get(0).split(" "));
        } else
        {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
                    "There is no value is the old unit.");
        }
        if(!oldUnitValueList.isEmpty())
        {
            switch(oldUnitValueList.get(0)) {
                case "0x1":
                    tmpValue = "0x1";
                    break;
                case "0x2":
                    tmpValue = "0x1";
                    break;
                case "0x3":
                    tmpValue = "0x1";
                    break;
                case "0x4":
                    tmpValue = "0x1";
                    break;
                case "0x5":
                    tmpValue = "0x1";
                    break;
                case "0x6":
                    tmpValue = "0x2";
                    break;
                case "0x7":
                    tmpValue = "0x4";
                    break;

            }
        } else {
            tmpValue = defaultValue;
        }
        return tmpValue;
    }

    /**
     * Returns the value of the first PP whose name matches ppName ignoring case, or null when none
     * does; convertDimChProfileData then keeps its default.
     */
    private static String getPPvalue(String ppName, PP[] ocPPs)
    {
        String ppValue = null;
        for(PP pp : ocPPs)
        {
            if(ppName.equalsIgnoreCase(pp.getName()))
            {
                ppValue = pp.getValue();
                break;
            }
        }
        return ppValue;
    }
}
