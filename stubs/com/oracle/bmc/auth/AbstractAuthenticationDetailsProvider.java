// Stand-in for the cloud SDK: what a service client is built with to sign its requests.
package com.oracle.bmc.auth;

public interface AbstractAuthenticationDetailsProvider
{
}
