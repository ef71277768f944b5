// Stand-in for the misc mediation SDK's interactive ("G space") listener type (no callbacks are called).
package gspace;

public interface GSpaceListener {
}
