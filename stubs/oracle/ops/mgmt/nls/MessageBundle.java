// Stand-in for the host cluster stack: formats a facility's messages from its bundle, or shows the id with its arguments.
package oracle.ops.mgmt.nls;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle
{
  private static final int TEXT = 0;
  private static final int CAUSE = 1;
  private static final int ACTION = 2;

  private static volatile Locale s_defLocale = null;
  private static volatile String s_strLang = null;
  private static volatile String s_strNlsLang = null;

  private final String m_facility;
  private String m_package;

  public MessageBundle(MessageBundleList.FacilityList facility)
  {
    this(facility.name(), facility.getPackage());
  }

  private MessageBundle(String facility, String pkg)
  {
    m_facility = facility;
    m_package = pkg;
  }

  public static MessageBundle getMessageBundle(MessageBundleList.FacilityList facility)
  {
    return new MessageBundle(facility);
  }

  public static MessageBundle getMessageBundle(MessageKey key)
  {
    return new MessageBundle(key.getFacility(), key.getClass().getPackage().getName());
  }

  public static MessageBundle getMessageBundle(String facility)
  {
    for (MessageBundleList.FacilityList f : MessageBundleList.FacilityList.values())
    {
      if (f.name().equalsIgnoreCase(facility))
      {
        return new MessageBundle(f);
      }
    }
    String pkg = "oracle.cluster.resources";
    if (loadClass("oracle.gridhome.resources." + facility + "MsgID") != null)
    {
      pkg = "oracle.gridhome.resources";
    }
    return new MessageBundle(facility, pkg);
  }

  /**
   * The text of key with args; with showId the text starts with the id, e.g. "PRGH-1000 : ".
   * Also called through a bundle instance.
   */
  public static String getMessage(MessageKey key, boolean showId, Object... args)
  {
    String pkg = key.getClass().getPackage().getName();
    return format(key.getFacility(), pkg, key.getName(), key.getID(), showId, args);
  }

  /** The text of the message with this id (or constant name) in this bundle's facility. */
  public String getMessage(String id, boolean showId, Object... args)
  {
    return format(m_facility, m_package, nameOf(id), idOf(id), showId, args);
  }

  public String getCause(String id, boolean showId)
  {
    return part(id, CAUSE, showId);
  }

  public String getAction(String id, boolean showId)
  {
    return part(id, ACTION, showId);
  }

  public void setPackage(String pkg)
  {
    m_package = pkg;
  }

  public String getPackageName()
  {
    return m_package;
  }

  /** A locale from "en", "en_US" or "en-US"; the default locale for null or empty. */
  public Locale toLocale(String lang)
  {
    if (lang == null || lang.trim().isEmpty())
    {
      return Locale.getDefault();
    }
    String[] p = lang.trim().split("[_\\-.]");
    return p.length > 1 ? new Locale(p[0], p[1]) : new Locale(p[0]);
  }

  public static void setDefLocale(Locale locale)
  {
    s_defLocale = locale;
  }

  public static void setStrLang(String lang)
  {
    s_strLang = lang;
  }

  public static String getStrLang()
  {
    return s_strLang;
  }

  public static void setStrNlsLang(String nlsLang)
  {
    s_strNlsLang = nlsLang;
  }

  public static String getStrNlsLang()
  {
    return s_strNlsLang;
  }

  private String part(String id, int index, boolean showId)
  {
    String[] entry = lookup(m_facility, m_package, nameOf(id));
    String text = (entry != null && entry.length > index) ? entry[index] : "";
    return showId ? prefix(m_facility, idOf(id)) + text : text;
  }

  private static String format(String facility, String pkg, String name, String id,
                               boolean showId, Object[] args)
  {
    String[] entry = lookup(facility, pkg, name);
    if (entry == null || entry.length == 0)
    {
      // no text for this id: the id, the name and the arguments
      StringBuilder sb = new StringBuilder(prefix(facility, id)).append(name);
      if (args != null && args.length > 0)
      {
        sb.append(':');
        for (Object a : args)
        {
          sb.append(' ').append(a);
        }
      }
      return sb.toString();
    }
    String text = new MessageFormat(entry[TEXT], locale()).format(args == null ? new Object[0] : args);
    return showId ? prefix(facility, id) + text : text;
  }

  private static String prefix(String facility, String id)
  {
    return facility.toUpperCase(Locale.ROOT) + "-" + id + " : ";
  }

  private static String[] lookup(String facility, String pkg, String name)
  {
    ResourceBundle rb = bundle(pkg + "." + facility + "Msg");
    if (rb == null || !rb.containsKey(name))
    {
      return null;
    }
    Object v = rb.getObject(name);
    return (v instanceof String[]) ? (String[]) v : new String[] { String.valueOf(v) };
  }

  private static ResourceBundle bundle(String base)
  {
    for (Locale l : new Locale[] { locale(), Locale.ENGLISH })
    {
      try
      {
        return ResourceBundle.getBundle(base, l);
      }
      catch (MissingResourceException e)
      {
        // try the next locale
      }
    }
    return null;
  }

  private static Locale locale()
  {
    Locale l = s_defLocale;
    return l != null ? l : Locale.getDefault();
  }

  /** The constant of this facility's id enum that has the given id or name, if any. */
  private MessageKey keyOf(String id)
  {
    Class<?> c = loadClass(m_package + "." + m_facility + "MsgID");
    if (c != null && c.isEnum() && MessageKey.class.isAssignableFrom(c))
    {
      for (Object o : c.getEnumConstants())
      {
        MessageKey k = (MessageKey) o;
        if (k.getID().equals(id) || k.getName().equals(id))
        {
          return k;
        }
      }
    }
    return null;
  }

  private String nameOf(String id)
  {
    if (lookup(m_facility, m_package, id) != null)
    {
      return id;
    }
    MessageKey k = keyOf(id);
    return k != null ? k.getName() : id;
  }

  private String idOf(String id)
  {
    MessageKey k = keyOf(id);
    return k != null ? k.getID() : id;
  }

  private static Class<?> loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException | LinkageError e)
    {
      return null;
    }
  }
}
