/*
 * Runs on the shared started server from ServerTest, and each test uses its own user or credential
 * name. Each job is followed by a query that shows its effect. Each test ends with a repeated or
 * follow-up call that the server refuses, checked by the error code in its reply.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import oracle.gridhome.container.ServerTest;

/**
 * The user, role-grant and credential jobs over JMX on one started server, each read back with
 * its query.
 */
public class UserOperationsTest extends ServerTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   /**
    * Returns the raw reply, status included, so callers can check both success text and error
    * codes in it.
    */
   private static String queryUser(String user) throws Exception
   {
      return s_server.call("configUser", "user", "query", "user=" + user);
   }

   @Test
   public void userIsRegisteredModifiedUnregisteredAndDeleted() throws Exception
   {
      assertTrue(s_server.call("registerUser", "user", "register",
            "user=ann, email_address=ann@example.com").startsWith(OK));
      // A user who already has an email address is refused another one.
      String again = s_server.call("registerUser", "user", "register",
            "user=ann, email_address=other@example.com");
      assertTrue(again.contains("PRGO-1391"), again);
      assertTrue(s_server.call("modifyUser", "user", "modify",
            "user=ann, email_address=ann@example.org").startsWith(OK));
      String queried = queryUser("ann");
      assertTrue(queried.contains("Email address: ann@example.org"), queried);
      // Unregistering keeps the user but drops the email address, so the query still succeeds with
      // no address left. Deleting then removes the user, and the query fails.
      assertTrue(s_server.call("unregisterUser", "user", "unregister", "user=ann").startsWith(OK));
      queried = queryUser("ann");
      assertTrue(queried.startsWith(OK) && !queried.contains("@example"), queried);
      assertTrue(s_server.call("deleteUser", "user", "delete", "user=ann").startsWith(OK));
      assertTrue(queryUser("ann").contains("PRGR-116"));
   }

   @Test
   public void roleIsGrantedToAUserAndRevoked() throws Exception
   {
      assertTrue(s_server.call("grantRole", "role", "grant", "role=GH_AUDIT_ADMIN, user=bob")
            .startsWith(OK));
      // The query lists the user's roles, so the granted role name appears in it.
      assertTrue(queryUser("bob").contains("GH_AUDIT_ADMIN"));
      assertTrue(s_server.call("revokeRole", "role", "revoke", "role=GH_AUDIT_ADMIN, user=bob")
            .startsWith(OK));
      assertFalse(queryUser("bob").contains("GH_AUDIT_ADMIN"));
      // A role that the user does not hold is not revoked.
      String again = s_server.call("revokeRole", "role", "revoke", "role=GH_AUDIT_ADMIN, user=bob");
      assertTrue(again.contains("PRGO-1008"), again);
   }

   @Test
   public void credentialsAreAddedQueriedAndDeleted() throws Exception
   {
      // root is given with an empty value; the superuser password is the secret stored under cr1.
      assertTrue(s_server.call("addCredentials", "credentials", "add",
            "cred=cr1, root=, superuser_password=secret1").startsWith(OK));
      assertTrue(s_server.call("queryCredentials", "credentials", "query", "cred=cr1")
            .startsWith(OK));
      // The query's reply carries only the status; the credential's details appear in the progress
      // output.
      assertTrue(s_server.progress().contains("Credential name: cr1"), s_server.progress());
      assertTrue(s_server.call("deleteCredentials", "credentials", "delete", "cred=cr1")
            .startsWith(OK));
      String gone = s_server.call("queryCredentials", "credentials", "query", "cred=cr1");
      // Once deleted, the credential name is no longer found.
      assertTrue(gone.contains("PRGR-173"), gone);
   }
}
