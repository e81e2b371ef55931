package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.repository.ImageTypeGetter;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionOperationType;

@Entity
@Table(name="USERACTION")
public class UserActionImpl extends StoreImpl implements UserAction {
  public UserActionImpl() {
  }

  // Initialize a user action with reasonable defaults.
  public UserActionImpl(String name) {
    m_userActionName = name;
    // The defaults are abort on error, automatic run scope and not an eval action.
    m_onError = UserAction.OnError.ABORT.toString();
    m_runScope = UserAction.RunScope.AUTO.toString();
    m_isEval = false;
  }

  // setter for property userActionName.
  @Override
  public void setUserActionName(String userAction) throws UserActionException {
    m_userActionName = userAction;
  }

  // getter for property userActionName.
  @Override
  public String getUserActionName() {
    return m_userActionName;
  }

  // Setter for property actionScript.
  @Override
  public void setActionScript(String actionScript) throws UserActionException {
    m_actionScript = actionScript;
  }

  // getter for property actionScript
  @Override
  public String getActionScript() {
    return m_actionScript;
  }

  // setter for property actionFile. 
  @Override
  public void setActionFile(String actionFile) throws UserActionException {
    m_actionFile = actionFile;
  }

  // getter for property actionFile
  @Override
  public String getActionFile() {
    return m_actionFile;
  }

  // setter for property outputFrom. 
  @Override
  public void setOutputFrom(String outputFrom) throws UserActionException {
    m_outputFrom = outputFrom;
  }

  // getter for property outputFrom
  @Override
  public String getOutputFrom() {
    return m_outputFrom;
  }

  // setter for property pre_post. 
  @Override
  public void setPreOrPost(boolean isPre) throws UserActionException {
    m_isPre = isPre;
  }

  // getter for property pre_post
  @Override
  public boolean isPre() {
    return m_isPre;
  }

  // setter for property opType. 
  @Override
  public void setOpType(UserActionOperationType opType) throws UserActionException {
    // m_opType holds "opType" or "opType:phase". Changing the op type keeps any stored phase: with
    // "A:p" stored, setting B gives "B:p".
    String phase = (m_opType != null && m_opType.indexOf(":") != -1 ? m_opType.split(":", 2)[1] : null);

    if ( phase == null ) {
      m_opType = opType.toString();
    } else {
      m_opType = opType.toString() + ":" + phase;
    }
  }

  // setter for phase
  @Override
  public void setPhase(String phase) throws UserActionException {
    // A null phase leaves m_opType untouched, so this can't clear a phase once set.
    if ( phase == null ) {
      return;
    }

    // Keeps the op type and replaces any phase: "A:p" with phase q becomes "A:q", and plain "A"
    // also becomes "A:q".
    String opType = (m_opType != null && m_opType.indexOf(":") != -1 ? m_opType.split(":", 2)[0] : m_opType);
    m_opType = opType + ":" + phase;
  }

  // getter for phase
  @Override
  public String getPhase() throws UserActionException {
    // Null when no colon is stored. The split limit of 2 keeps later colons in the phase, so
    // "A:b:c" gives "b:c".
    String phase = (m_opType != null && m_opType.indexOf(":") != -1 ? m_opType.split(":", 2)[1] : null);

    return phase;
  }
    
  // getter for property opType
  @Override
  public UserActionOperationType getOpType() throws UserActionException {
    // Only the text before the first colon names the op type; the phase never reaches
    // getEnumMember.
    String opType = (m_opType != null && m_opType.indexOf(":") != -1? m_opType.split(":", 2)[0] : m_opType);
    return UserActionOperationType.getEnumMember(opType);
  }
    
  // Set action when there is an error
  @Override
  public void setOnError(UserAction.OnError onError) throws UserActionException {
    m_onError = onError.toString();
  }
    
  // Get action when there is an error
  @Override
  public UserAction.OnError getOnError() {
    // Falls back to ABORT when the stored text isn't a known OnError member, so this getter never
    // throws.
    UserAction.OnError onError = UserAction.OnError.ABORT;

    try {
      onError = UserAction.OnError.getEnumMember(m_onError);
    } catch (UserActionException e) {
    }
    return onError;
  }
    
  // set where the script should be run.
  @Override
  public void setRunScope(UserAction.RunScope runScope) throws UserActionException {
    m_runScope = runScope.toString();
  }
    
  // get where the script should be run.
  @Override
  public  UserAction.RunScope getRunScope() throws UserActionException {
    // Unlike getOnError, an unrecognized or missing stored scope is passed to getEnumMember with
    // no fallback.
    return UserAction.RunScope.getEnumMember(m_runScope);
  }

  // getter for user to run scripts/commands as
  @Override
  public String getAsUser() {
    return m_asUser;
  }

  // setter for user to run scripts/commands as
  @Override
  public void setAsUser(String asUser) {
    m_asUser = asUser;
  }

  // Check whether the scope includes ROOT.
  @Override
  public boolean isRoot() {
    // Substring match: any stored scope text that contains "ROOT" counts.
    return (m_runScope != null && m_runScope.contains("ROOT"));
  }

  // Get list of image types to which this user action is attached.
  @Override
  public List<ImageTypeGetter> getImageTypeList() {
    // Builds a new list, so adding or removing here leaves the mapped collection unchanged.
    List<ImageTypeGetter> imgTypeList = new ArrayList<>(m_imageTypeList.size());

    for (ImageTypeImpl imgType : m_imageTypeList) {
      imgTypeList.add(imgType);
    }

    return (imgTypeList);
  }

  // Setter for boolean isEval
  @Override
  public void setIsEval(boolean isEval) throws UserActionException {
    m_isEval = isEval;
  }

  // Getter for boolean isEval
  @Override
  public boolean getIsEval() {
    return m_isEval;
  }

  // Getter for property script
  @Override
  public String getScript() {
    return m_script;
  }

  // Setter for property script
  @Override
  public void setScript(String script) {
    m_script = script;
  }

  // Getter for property file
  @Override
  public String getFile() {
    return m_file;
  }

  // Setter for property file
  @Override
  public void setFile(String file) {
    m_file = file;
  }

  @Override
  public String toString() {
    return m_userActionName;
  }

  // Get the object type for this object.
  @Override
  public String getType() {
    return "USER_ACTION";
  }

  // Convert the user action object to a %-separated string.
  @Override
  public String cvt2String() {
    // Op type and phase are written as separate fields, split at the first colon as getOpType and
    // getPhase do.
    String opType = (m_opType != null && m_opType.contains(":") ? m_opType.split(":",2)[0] : m_opType);
    String phase = (m_opType != null && m_opType.contains(":") ? m_opType.split(":",2)[1] : null);

    StringBuilder s1 = new StringBuilder();

    // Eleven fields, each followed by "%". A missing file or outputFrom becomes "", while a
    // missing phase or asUser becomes a single space. Other nulls print as "null". Example: name
    // u, script s, no file, opType "A:p", pre, ABORT, AUTO, no output, no user, not eval gives
    // "u%s%%A%TRUE%ABORT%AUTO%p%% %FALSE%".
    s1.append(m_userActionName).append("%").
      append(m_actionScript).append("%").
      append(m_actionFile == null ? "" : m_actionFile).append("%").
      append(opType).append("%").
      append(m_isPre ? "TRUE" : "FALSE").append("%").
      append(m_onError).append("%").
      append(m_runScope).append("%").
      append(phase == null ? " " : phase).append("%").
      append(m_outputFrom == null ? "" : m_outputFrom).append("%").
      append(m_asUser == null ? " " : m_asUser).append("%").
      append(m_isEval ? "TRUE" : "FALSE").append("%");

    return s1.toString() ;
  }

  @Override
  public boolean equals(Object obj) {
      boolean result = false;

      // Two user actions are equal when their names match; every other field is ignored.
      if (obj != null && obj instanceof UserActionImpl) {
        result =  (((UserActionImpl) obj).getUserActionName()).equals(this.getUserActionName());
      }
      
      return result;
  }

  // The name of the user action.
  @Id
  @Column(name="UANAME")
  private String m_userActionName;

  // A boolean indicating whether this is a pre- or a post- operation.
  @Basic
  @Column(name="PRE_POST")
  private boolean m_isPre;

  // The action to take if there is an error.
  @Basic
  @Column(name="ONERROR")
  private String m_onError;

  // The scope in which the user action should be executed.
  @Basic
  @Column(name="RUNSCOPE")
  private String m_runScope;

  // Do the scripts need to run as a particular user?
  @Basic
  @Column(name="ASUSER")
  private String m_asUser;

  // The action script.
  @Basic
  @Column(name="ACTIONSCRIPT")
  private String m_actionScript;

  // The name of the file with the user action.
  @Basic
  @Column(name="ACTIONFILE")
  private String m_actionFile;

  @Basic
  @Column(name="OUTPUTFROM")
  private String m_outputFrom;

  // The type of operation, with an optional phase after a colon (opType:phase).
  @Basic
  @Column(name="OPTYPE")
  private String m_opType;

  // The image types that can provide this user action.
  @ManyToMany(mappedBy="m_userActionList")
  private List<ImageTypeImpl> m_imageTypeList = new ArrayList<>();

  // Boolean indicating whether this is an eval action.
  @Basic
  @Column(name="ISEVAL")
  private boolean m_isEval;

  // The action script content.
  @Lob
  @Column(name="SCRIPT")
  private String m_script;

  // The action file content.
  @Lob
  @Column(name="ACTION_FILE")
  private String m_file;

// Spare fields -- don't assume they are empty.
  @Basic
  @Column(name="SPARE1")
  private String m_spare1 = null;
  @Basic
  @Column(name="SPARE2")
  private String m_spare2 = null;
  @Basic
  @Column(name="SPARE3")
  private String m_spare3 = null;
  @CollectionTable(name="SPARE4")
  @Column(name="SPARE4")
  private List<String> m_spare4 = new ArrayList<String>() ;

}
