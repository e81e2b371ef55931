// Stand-in for the cloud SDK: the credentials of a cloud user (tenancy, user, key) that sign requests.
package com.oracle.bmc.auth;

public interface AuthenticationDetailsProvider extends AbstractAuthenticationDetailsProvider
{
}
