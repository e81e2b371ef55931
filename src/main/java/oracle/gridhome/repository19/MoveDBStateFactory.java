package oracle.gridhome.repository19;

public class MoveDBStateFactory
{
}
