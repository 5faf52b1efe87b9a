/*
 * Holds one user's avatar effects in memory, mirrored from the user_effects table. reload replaces
 * the list with the stored rows and deletes expired ones as it goes. addEffect inserts a new row
 * and appends it, and getEffect finds an unexpired entry by effect id. The current effect is kept
 * apart from the list, and neither clear nor reload resets it.
 */
package mod_effects;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.users.effects.AvatarEffect;

public class AvatarEffectInventory {
    private int userId;
    private AvatarEffect currentEffect;
    private List<AvatarEffect> effects;

    public AvatarEffectInventory(int userId) {
        this.userId = userId;
        this.currentEffect = null;
        this.effects = new ArrayList<AvatarEffect>();
    }

    public void clear() {
        effects.clear();
    }

    public void reload() {
        clear();

        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM user_effects WHERE user_id=" + userId);

        while (result.row()) {
            AvatarEffect effect = AvatarEffect.parse(result);

            if (effect.hasExpired()) {
                effect.delete();
            } else {
                effects.add(effect);
            }
        }

        result.release();
    }

    public void addEffect(int effectId, int totalDuration) {
        AvatarEffect effect = new AvatarEffect();
        effect.userId = this.userId;
        effect.effectId = effectId;
        effect.totalDuration = totalDuration;
        effect.insert();
        effects.add(effect);
    }

    public AvatarEffect getCurrentEffect() {
        return currentEffect;
    }

    public void setCurrentEffect(AvatarEffect effect) {
        currentEffect = effect;
    }

    /**
     * Returns the first unexpired entry with this id, so when an id appears twice an expired copy
     * is passed over for a later live one; null if none matches.
     */
    public AvatarEffect getEffect(int effectId) {
        for (AvatarEffect effect : effects) {
            if (effect.effectId == effectId && !effect.hasExpired()) {
                return effect;
            }
        }

        return null;
    }

    public List<AvatarEffect> getEffects() {
        return effects;
    }
}
