package unnamed;

class PortStatus
{
}
