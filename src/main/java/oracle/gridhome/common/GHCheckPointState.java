package oracle.gridhome.common;

import oracle.cluster.resources.PrCgMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * State of one checkpoint or checkpoint property. The text of each state is what the checkpoint
 * store records and what travels between client and server in the CHKPT_STATE parameter, so
 * getEnumMember(state.toString()) gives the state back.
 */
public enum GHCheckPointState
{
  /** The step has started and not yet finished. */
  CKPTSTART("START"),
  /** The step finished successfully; a rerun skips it. */
  CKPTSUC("SUCCESS"),
  /** The step failed; a rerun repeats it. */
  CKPTFAIL("FAIL");

  private final String m_value;

  private GHCheckPointState(String value)
  {
    m_value = value;
  }

  /**
   * Returns the recorded text, for example "SUCCESS" for CKPTSUC.
   */
  @Override
  public String toString()
  {
    return m_value;
  }

  /**
   * Accepts the recorded text or the constant name, ignoring case and surrounding blanks, so
   * "SUCCESS", "success" and "CKPTSUC" all give CKPTSUC. A null value gives null, for a
   * checkpoint that has no state yet. Any other value is an internal error.
   */
  public static GHCheckPointState getEnumMember(String value) throws GHCommonException
  {
    if (value == null)
    {
      return null;
    }
    String val = value.trim();
    for (GHCheckPointState state : values())
    {
      if (state.m_value.equalsIgnoreCase(val) || state.name().equalsIgnoreCase(val))
      {
        return state;
      }
    }
    Trace.out("Invalid checkpoint state [" + value + "]");
    throw new GHCommonException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                "GHCheckPointState-getEnumMember-error_1");
  }
}
