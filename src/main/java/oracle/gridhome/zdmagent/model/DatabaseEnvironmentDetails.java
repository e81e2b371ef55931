/*
 * Describes the environment a database runs in, by vendor name and database type, as an immutable
 * value. It is built through a Lombok Builder that Jackson also uses for JSON. Both enums read
 * their values case-insensitively through their @JsonCreator lookups and write their stored string
 * through @JsonValue.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@lombok.Builder(builderClassName = "Builder")
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonDeserialize(builder = DatabaseEnvironmentDetails.Builder.class)
public class DatabaseEnvironmentDetails {
    public enum Name {
        AMAZON("AMAZON"),
        ORACLE("ORACLE");

        private String m_name;

        Name(String name) {
            m_name = name;
        }

        @Override
        @JsonValue
        public String toString() {
            return m_name;
        }

        /**
         * Compares each constant's string ignoring case, so "oracle" gives ORACLE. An unknown
         * string, or null, matches nothing and returns null instead of throwing.
         */
        @JsonCreator
        public static Name getEnumMember(String name) {
            for (Name elem : values()) {
                if (elem.toString().equalsIgnoreCase(name)) {
                    return elem;
                }
            }
            return null;
        }
    }

    public enum DbType {
        RDS_ORACLE("RDS_ORACLE");

        private String m_DbType;

        DbType(String dbType) {
            m_DbType = dbType;
        }

        @Override
        @JsonValue
        public String toString() {
            return m_DbType;
        }

        /**
         * Same lookup as for Name: "rds_oracle" gives RDS_ORACLE, and any other string gives null.
         */
        @JsonCreator
        public static DbType getEnumMember(String dbType) {
            for (DbType elem : values()) {
                if (elem.toString().equalsIgnoreCase(dbType)) {
                    return elem;
                }
            }
            return null;
        }
    }

    @JsonProperty("name")
    @JsonPropertyDescription("Database Environment Name")
    private Name name;

    @JsonProperty("dbType")
    @JsonPropertyDescription("Database Environment dbtype")
    private DbType dbType;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        /**
         * Because this field is declared in the builder, Lombok uses it, so a build with no name
         * call (including JSON without "name") yields ORACLE. The private no-argument constructor
         * does not get this default.
         */
        private Name name = Name.ORACLE;
        private DbType dbType;

        /**
         * Copies o's values as they are, so a null name in o replaces the ORACLE default.
         */
        public Builder copy(DatabaseEnvironmentDetails o) {
            name(o.getName());
            dbType(o.getDbType());
            return this;
        }
    }
}
