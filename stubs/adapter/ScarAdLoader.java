// Stand-in for the Unity SCAR adapter's ad loader interface, under the name its base classes use.
package adapter;

public interface ScarAdLoader {
    void loadAd(AdLoadListener listener);
}
