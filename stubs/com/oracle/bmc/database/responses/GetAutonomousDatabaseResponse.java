// Stand-in for the cloud SDK: the answer to a read of an autonomous database; no caller reads its content.
package com.oracle.bmc.database.responses;

public class GetAutonomousDatabaseResponse
{
}
