package oracle.gridhome.repository19;

public interface MoveDBState
{
}
