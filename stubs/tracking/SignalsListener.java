// Stand-in for the Unity SCAR adapter's signals listener type, under the name its base classes use.
package tracking;

public interface SignalsListener {
}
