// Stand-in for the CircleProgressView widget library: what text the circle would show.
package at.grabner.circleprogress;

public enum TextMode {
    TEXT
}
