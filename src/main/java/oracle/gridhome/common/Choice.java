/*
 * Two-valued YES/NO enum; getEnumMember maps text to a constant regardless of case, tracing and
 * throwing EnumConstantNotPresentException when nothing matches.
 */
package oracle.gridhome.common;

import oracle.ops.mgmt.trace.Trace;

public enum Choice
{
    YES("YES"),
    NO("NO");

    private String m_value;

    private Choice(String value)
    {
        m_value = value;
    }

    public String toString()
    {
        return m_value;
    }

    public static Choice getEnumMember(String value) throws EnumConstantNotPresentException
    {
        for (Choice v : values())
        {
            // "yes" and "Yes" both give YES; a null value matches nothing and reaches the throw.
            if (v.toString().equalsIgnoreCase(value))
            {
                return v;
            }
        }
        Trace.out("Invalid dual instance mode value [" + value + "]");
        throw new EnumConstantNotPresentException(Choice.class, value);
    }
}
