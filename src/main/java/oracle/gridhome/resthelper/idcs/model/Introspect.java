package oracle.gridhome.resthelper.idcs.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Jackson binding for the introspection reply. Each m_ field maps to the JSON name in its
 * JsonProperty. Every field starts null and stays null when the reply leaves it out. The fluent
 * methods set one field and return this, so calls can be chained; the setters do the same without
 * a return value.
 */
public class Introspect {
  @JsonProperty("token_type")
  @JsonPropertyDescription("Token type")
  private String m_tokenType = null;
  /**
   * iat, nbf and exp are BigDecimal, so a numeric value with a fraction or of any size is kept
   * exactly as received.
   */
  @JsonProperty("iat")
  @JsonPropertyDescription("Issue time of the Access Token")
  private BigDecimal m_iat = null;
  @JsonProperty("iss")
  @JsonPropertyDescription("Issuer of the Access Token")
  private String m_iss = null;
  @JsonProperty("nbf")
  @JsonPropertyDescription("Not before in Access Token")
  private BigDecimal m_nbf = null;
  @JsonProperty("exp")
  @JsonPropertyDescription("Expiry time of the Access Token")
  private BigDecimal m_exp = null;
  @JsonProperty("scope")
  @JsonPropertyDescription("Scope provided in the Access Token")
  private String m_scope = null;
  @JsonProperty("prn")
  @JsonPropertyDescription("Principal of the Access Token")
  private String m_prn = null;
  /**
   * Boolean rather than boolean, so a reply without "active" reads as null, not false; callers
   * must handle null.
   */
  @JsonProperty("active")
  @JsonPropertyDescription("Active status of the Access Token")
  private Boolean m_active = null;
  @JsonProperty("preferred_username")
  @JsonPropertyDescription("Preferred User Name")
  private String m_preferredUsername = null;

  /**
   * Token type
   *
   * @param tokenType Token type
   * @return Introspect
   */
  public Introspect tokenType(String tokenType) {
    this.m_tokenType = tokenType;
    return this;
  }

  /**
   * Get the m_tokenType
   *
   * @return m_tokenType
   */
  public String getTokenType() {
    return m_tokenType;
  }

  /**
   * Set the m_tokenType
   * @param tokenType Token type
   */
  public void setTokenType(String tokenType) {
    this.m_tokenType = tokenType;
  }

  /**
   * Issue time of the Access Token
   *
   * @param iat Issue time of the Access Token
   * @return Introspect
   */
  public Introspect iat(BigDecimal iat) {
    this.m_iat = iat;
    return this;
  }

  /**
   * Get the m_iat
   *
   * @return m_iat
   */
  public BigDecimal getIat() {
    return m_iat;
  }

  /**
   * Set the m_iat
   * @param iat Issue time of the Access Token
   */
  public void setIat(BigDecimal iat) {
    this.m_iat = iat;
  }

  /**
   * Issuer of the Access Token
   *
   * @param iss Issuer of the Access Token
   * @return Introspect
   */
  public Introspect iss(String iss) {
    this.m_iss = iss;
    return this;
  }

  /**
   * Get the m_iss
   *
   * @return m_iss
   */
  public String getIss() {
    return m_iss;
  }

  /**
   * Set the m_iss
   * @param iss Issuer of the Access Token
   */
  public void setIss(String iss) {
    this.m_iss = iss;
  }

  /**
   * Not before in Access Token
   *
   * @param nbf Not before in Access Token
   * @return Introspect
   */
  public Introspect nbf(BigDecimal nbf) {
    this.m_nbf = nbf;
    return this;
  }

  /**
   * Get the m_nbf
   *
   * @return m_nbf
   */
  public BigDecimal getNbf() {
    return m_nbf;
  }

  /**
   * Set the m_nbf
   * @param nbf Not before in Access Token
   */
  public void setNbf(BigDecimal nbf) {
    this.m_nbf = nbf;
  }

  /**
   * Expiry time of the Access Token
   *
   * @param exp Expiry time of the Access Token
   * @return Introspect
   */
  public Introspect exp(BigDecimal exp) {
    this.m_exp = exp;
    return this;
  }

  /**
   * Get the m_exp
   *
   * @return m_exp
   */
  public BigDecimal getExp() {
    return m_exp;
  }

  /**
   * Set the m_exp
   * @param exp Expiry time of the Access Token
   */
  public void setExp(BigDecimal exp) {
    this.m_exp = exp;
  }

  /**
   * Scope provided in the Access Token
   *
   * @param scope Scope provided in the Access Token
   * @return Introspect
   */
  public Introspect scope(String scope) {
    this.m_scope = scope;
    return this;
  }

  /**
   * Get the m_scope
   *
   * @return m_scope
   */
  public String getScope() {
    return m_scope;
  }

  /**
   * Set the m_scope
   * @param scope Scope provided in the Access Token
   */
  public void setScope(String scope) {
    this.m_scope = scope;
  }

  /**
   * Principal of the Access Token
   *
   * @param prn Principal of the Access Token
   * @return Introspect
   */
  public Introspect prn(String prn) {
    this.m_prn = prn;
    return this;
  }

  /**
   * Get the m_prn
   *
   * @return m_prn
   */
  public String getPrn() {
    return m_prn;
  }

  /**
   * Set the m_prn
   * @param prn Principal of the Access Token
   */
  public void setPrn(String prn) {
    this.m_prn = prn;
  }

  /**
   * Active status of the Access Token
   *
   * @param active Active status of the Access Token
   * @return Introspect
   */
  public Introspect active(Boolean active) {
    this.m_active = active;
    return this;
  }

  /**
   * Get the m_active
   *
   * @return m_active
   */
  public Boolean getActive() {
    return m_active;
  }

  /**
   * Set the m_active
   * @param active Active status of the Access Token
   */
  public void setActive(Boolean active) {
    this.m_active = active;
  }

  /**
   * Preferred User Name
   *
   * @param preferredUsername Preferred User Name
   * @return Introspect
   */
  public Introspect preferredUsername(String preferredUsername) {
    this.m_preferredUsername = preferredUsername;
    return this;
  }

  /**
   * Get the m_preferredUsername
   *
   * @return m_preferredUsername
   */
  public String getPreferredUsername() {
    return m_preferredUsername;
  }

  /**
   * Set the m_preferredUsername
   * @param preferredUsername Preferred User Name
   */
  public void setPreferredUsername(String preferredUsername) {
    this.m_preferredUsername = preferredUsername;
  }

  /**
   * Compares all nine fields with null-safe Objects.equals and requires the exact same class, so a
   * subclass instance never equals an Introspect.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Introspect introspect = (Introspect) o;
    // BigDecimal equality counts scale, so an iat of 100 and one of 100.0 make two otherwise
    // identical objects unequal.
    return Objects.equals(this.m_tokenType, introspect.m_tokenType) &&
        Objects.equals(this.m_iat, introspect.m_iat) &&
        Objects.equals(this.m_iss, introspect.m_iss) &&
        Objects.equals(this.m_nbf, introspect.m_nbf) &&
        Objects.equals(this.m_exp, introspect.m_exp) &&
        Objects.equals(this.m_scope, introspect.m_scope) &&
        Objects.equals(this.m_prn, introspect.m_prn) &&
        Objects.equals(this.m_active, introspect.m_active) &&
        Objects.equals(this.m_preferredUsername, introspect.m_preferredUsername);
  }

  /**
   * Hashes the same nine fields that equals compares, so equal objects hash alike; a new field has
   * to go into both lists.
   */
  @Override
  public int hashCode() {
    return Objects.hash(m_tokenType, m_iat, m_iss, m_nbf, m_exp, m_scope, m_prn, m_active, m_preferredUsername);
  }
}
