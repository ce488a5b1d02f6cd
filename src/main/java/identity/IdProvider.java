package identity;

public interface IdProvider
{
    String getId();
}
