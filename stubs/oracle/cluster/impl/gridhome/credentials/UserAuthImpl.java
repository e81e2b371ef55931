// Stand-in for the host cluster stack: user authentication keys, kept in the cluster registry (OCR stand-in).
package oracle.cluster.impl.gridhome.credentials;

import oracle.ops.mgmt.rawdevice.OCR;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;

/**
 * writeAuthKey stores the key under SYSTEM.GRIDHOME.USERAUTH.<key> with the user as its value;
 * completeAuthResponse accepts a key that is stored for the same user.
 */
public class UserAuthImpl
{
  private static final String KEY_PREFIX = "SYSTEM.GRIDHOME.USERAUTH.";

  public UserAuthElem startAuthResponse(String userName)
  {
    return new UserAuthElem(userName);
  }

  public void writeAuthKey(UserAuthElem authElem) throws OCRException
  {
    OCR.init(0).setKeyValue(KEY_PREFIX + authElem.getAuthKey(), authElem.getUserName(), 0, null, null);
  }

  public boolean completeAuthResponse(UserAuthElem authElem)
  {
    String key = KEY_PREFIX + authElem.getAuthKey();
    try
    {
      OCR ocr = OCR.init(0);
      if (!ocr.keyExists(key) || !ocr.getKeyValue(key).equals(authElem.getUserName()))
      {
        Trace.out("No auth key %s for %s", authElem.getAuthKey(), authElem.getUserName());
        return false;
      }
      return true;
    }
    catch (OCRException e)
    {
      Trace.out("OCRException: %s", e.getMessage());
      return false;
    }
  }
}
