package oracle.gridhome.repository19;

public interface WorkingCopy
{
}
