// Stand-in for the Unity SCAR adapter's load listener type, under the name its base classes use.
package adapter;

public interface AdLoadListener {
}
