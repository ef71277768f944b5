// Stand-in for the ML Kit marker type that JapaneseTextRecognizerModule's constructor takes (its
// builder passes null): a type only.
package ocr.japanese;

public final class BuilderAccess {
    private BuilderAccess() {}
}
