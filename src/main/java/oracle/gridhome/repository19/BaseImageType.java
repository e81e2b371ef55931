package oracle.gridhome.repository19;

public enum BaseImageType
{
}
