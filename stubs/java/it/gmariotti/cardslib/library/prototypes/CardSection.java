// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.prototypes;

/**
 * A section header placed before the card at firstPosition.
 */
public class CardSection {

    final int firstPosition;
    private final CharSequence title;

    public CardSection(int firstPosition, CharSequence title) {
        this.firstPosition = firstPosition;
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
