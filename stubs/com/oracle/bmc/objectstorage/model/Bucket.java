// Stand-in for the cloud SDK: a bucket of the object storage service; no caller reads its content.
package com.oracle.bmc.objectstorage.model;

public class Bucket
{
}
