/*
 * Defines the three image states, each holding its text form, with a case-insensitive lookup from
 * text that throws an ImageException for unknown names.
 */
package oracle.gridhome.repository;

import oracle.gridhome.resources.PrGrMsgID;

public enum ImageState
{
  // States of an image.
  TESTABLE("TESTABLE"),
  RESTRICTED("RESTRICTED"),
  PUBLISHED("PUBLISHED");

  private String m_state;

  ImageState(String state)
  {
    m_state = state;
  }

  public String toString()
  {
    return m_state;
  }

  static public ImageState getEnumMember(String imageState)
                                  throws ImageException
  {
    for (ImageState istate : ImageState.values())
    {
      if (istate.m_state.equalsIgnoreCase(imageState))
        return istate;
    }
    // Reached when no state matches, including for null input, since equalsIgnoreCase returns
    // false for null.
    throw new ImageException(PrGrMsgID.INVALID_IMAGE_STATE, imageState);
  }
}
