package selrovo;

/**
 * A modifier keyword, by its token id.
 */
public class ModifierToken extends Node {
    private int tokenId;

    public ModifierToken(int tokenId) {
        this.tokenId = tokenId;
    }

    public int getTokenId() {
        return tokenId;
    }
}
