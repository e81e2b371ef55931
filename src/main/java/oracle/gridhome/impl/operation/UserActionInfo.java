/*
 * Holds one user action's attributes in a string-keyed map and serves them through the
 * UserActionGetter accessors. The map comes either from the caller, with its "version" entry
 * parsed and cached at construction, or from splitting a '%'-separated string into fixed
 * positions. Most accessors read a key and convert it to a boolean, enum, Version or Date. The
 * setters, the image type list and the tag conversions throw RuntimeException, so the object can
 * be read but not changed or stored.
 */
package oracle.gridhome.impl.operation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.gridhome.repository.ImageTypeGetter;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implementation for UserAction to wrap the information parsed from the string
 */

public class UserActionInfo implements UserActionGetter
{

	// User Action locator and related attributes
	private String m_userActionName;
	/**
	 * Raw '%' string, set only by the string constructor, so cvt2String returns null for map-built
	 * objects.
	 */
	private String m_ua;
	/**
	 * Keys read here include actionScript, actionFile, opType, isPre, onerror, runscope, phase,
	 * outputfrom, asuser, isEval, version, creator, createdate and updateDate; the map constructor
	 * stores the caller's map as given, without copying it.
	 */
	private Map<String, String> m_uaAttrs;
	/**
	 * Cached only by the map constructor; the string constructor leaves it null.
	 */
	private Version m_version;

	public UserActionInfo(String uaName, Map<String, String> uaAttrs)
			throws OperationException 
	{
		m_userActionName = uaName;
		m_uaAttrs = uaAttrs;
		try {
			// getVersion parses the "version" entry, so a map without a parsable version makes
			// construction fail with OperationException.
			m_version = this.getVersion();
		} catch(UserActionException e) {
			Trace.out("Version is not stored in the user attributes provided");
			throw new OperationException(e);
		}
	}

	/**
	 * Parses a '%'-separated user action string: name, action script, action
	 * file, operation type, pre flag, on-error and run scope, followed by the
	 * optional phase, output-from, as-user and eval fields.
	 */
	public UserActionInfo(String userActionString) 
	{
		m_ua = userActionString;
		m_uaAttrs = new HashMap<String, String>();
		// String.split drops trailing empty strings, so "ua1%s.sh%%op%TRUE%e%r%%" yields seven
		// elements and the empty optional fields are simply absent; fewer than seven elements
		// makes get throw IndexOutOfBoundsException.
		String[] content = userActionString.split("%");
		List<String> contentList = Arrays.asList(content);

		m_userActionName = contentList.get(0);
		m_uaAttrs.put("actionScript", contentList.get(1));
		// An empty action file becomes null, e.g. "ua1%s.sh%%op%..." stores null for index 2.
		m_uaAttrs.put("actionFile", contentList.get(2).isEmpty() ? null
				: contentList.get(2));
		m_uaAttrs.put("opType", contentList.get(3));
		m_uaAttrs.put("isPre", contentList.get(4));
		m_uaAttrs.put("onerror", contentList.get(5));
		m_uaAttrs.put("runscope", contentList.get(6));
		// Blank optional fields are stored as null, but non-blank ones keep their untrimmed text.
		if(contentList.size()>=8) // optional field
			m_uaAttrs.put("phase",
					contentList.get(7).trim().isEmpty() ? null : contentList.get(7));
		if(contentList.size()>=9) // optional field
			m_uaAttrs.put("outputfrom",
					contentList.get(8).trim().isEmpty() ? null : contentList.get(8));
		if(contentList.size()>=10) // optional field
			m_uaAttrs.put("asuser",
					contentList.get(9).trim().isEmpty() ? null : contentList.get(9));
		if(contentList.size()>=11) // optional field
			m_uaAttrs.put("isEval", contentList.get(10));
	}

	@Override
	public String getUserActionName()
	{
		return m_userActionName;
	}

	@Override
	public String getActionScript()
	{
		return m_uaAttrs.get("actionScript");
	}

	@Override
	public String getActionFile()
	{
		return m_uaAttrs.get("actionFile");
	}
	@Override
	public String getOutputFrom()
	{
		return m_uaAttrs.get("outputfrom");
	}
	@Override
	public String getAsUser() 
	{
		return m_uaAttrs.get("asuser");
	}

	@Override
	public boolean isPre()
	{
		String isPre = m_uaAttrs.get("isPre");
		// Matches only the exact, case-sensitive "TRUE"; a map without "isPre" makes this throw
		// NullPointerException.
		return isPre.equals("TRUE");
	}

	public boolean isEval()
	{
		String isEval = m_uaAttrs.get("isEval");
		// An absent "isEval" entry, as when the string had fewer than eleven fields, reads as
		// false.
		return ((isEval == null)? false : isEval.equals("TRUE"));
	}
	@Override
	public UserActionOperationType getOpType()
			throws UserActionException
	{
		return UserActionOperationType.getEnumMember(m_uaAttrs
				.get("opType"));
	}

	@Override
	public String getPhase() 
	{
		return m_uaAttrs.get("phase");
	}
	@Override
	public UserAction.OnError getOnError()
	{
		String onErrorStr = m_uaAttrs.get("onerror");
		UserAction.OnError onError = null;
		try {
			// An unrecognized value is only traced and null is returned, whereas getRunScope
			// propagates the UserActionException.
			onError = UserAction.OnError.getEnumMember(onErrorStr);
		} catch (UserActionException e) {
			Trace.out("ONERROR not identified: " + e);
		}
		return onError;
	}

	@Override
	public UserAction.RunScope getRunScope()
			throws UserActionException
	{
		String runScope = m_uaAttrs.get("runscope");
		return UserAction.RunScope.getEnumMember(runScope);
	}

	@Override
	public boolean isRoot() {
		// Substring test, so any run scope text containing "ROOT" counts as root.
		return (m_uaAttrs.get("runscope") != null
				&& m_uaAttrs.get("runscope")
				.contains("ROOT"));
	}


	@Override
	public Version getVersion()
			throws UserActionException
	{
		String version = m_uaAttrs.get("version");
		try {
			return Version.getVersion(version);
		} catch (ConfigurationException e) {
			throw new UserActionException(e.getMessage());
		}
	}

	public Version getUserActionVersion()
	{
		// Returns the value cached at construction rather than reparsing; null for string-built
		// objects.
		return this.m_version;
	}
	@Override
	public void setVersion(Version v)
	{
		// Mutators always throw, keeping this wrapper read-only.
		Trace.out("Setting not allowed from UserActionInfo object");
		throw new RuntimeException(
				"Setting not allowed from UserActionInfo object");
	}

	@Override
	public String getCreator()
	{
		return m_uaAttrs.get("creator");
	}

	@Override
	public void setCreator(String crtr)
	{
		Trace.out("Setting not allowed from UserActionInfo object");
		throw new RuntimeException(
				"Setting not allowed from UserActionInfo object");
	}

	@Override
	public void setCreationTime(Date date)
	{
		Trace.out("Setting not allowed from UserActionInfo object");
		throw new RuntimeException(
				"Setting not allowed from UserActionInfo object");
	}

	@Override
	public Date getCreationTime()
	{
		String date = m_uaAttrs.get("createdate");
		// The no-argument SimpleDateFormat uses the default locale's short pattern, so
		// "createdate" must be in that form; a parse failure returns null.
		DateFormat format = new SimpleDateFormat();
		try {
			return format.parse(date);
		} catch (ParseException e) {
			Trace.out("Infeasible since date is created in repository automatically");
			return null;
		}
	}

	@Override
	public List<ImageTypeGetter> getImageTypeList()
	{
		Trace.out("getImageTypeList is not applicable on the UserActionInfo object");
		throw new RuntimeException("getImageTypeList is not applicable on the UserActionInfo object");
	}

	@Override
	public String toTags()
			throws StoreException
	{
		Trace.out("Invalid call toTags() for UserActionInfo");
		throw new RuntimeException(
				"Invalid call toTags() for UserActionInfo");
	}

	@Override
	public void setFields(String tags, Repository repos)
			throws StoreException
	{
		Trace.out("Invalid call setFields() for UserActionInfo");
		throw new RuntimeException(
				"Invalid call setFields for UserActionInfo");
	}

	@Override
	public String toString()
	{
		List<String> args = new ArrayList<String>();
		// Each entry is rendered as key=value in HashMap iteration order, which is unspecified;
		// the user action name is not a map entry and so is not included.
		for(String key: m_uaAttrs.keySet())
		{
			String val = m_uaAttrs.get(key);
			args.add(key+"="+val);
		}
		String[] argsArr=new String[args.size()];
		argsArr = args.toArray(argsArr);

		return GridHomeActionResult.genSuccessRetValue(argsArr);
	}
	@Override
	public String cvt2String()
	{

		return m_ua;
	}
  
    @Override
	public void setUpdatedTime(Date updateTime) {
		Trace.out("Setting not allowed from UserActionInfo object");
        throw new RuntimeException("Can't set from UserActionInfo object");
	}
  
	@Override
    public Date getUpdatedTime() {
        
        
        try {
        	// Unlike getCreationTime, a parse failure here is rethrown as RuntimeException instead
        	// of returning null.
        	return new SimpleDateFormat().parse(m_uaAttrs.get("updateDate"));
        } catch (ParseException e) {
			Trace.out("ParseException: %s", e.getMessage());
            throw new RuntimeException(e.getMessage());
        }

	}
}
