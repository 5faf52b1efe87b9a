/*
 * Keeps one user's effects in memory. reload empties the list, fills it from user_effects, and
 * deletes any row whose countdown has already run out. addEffect inserts a new row that is not yet
 * enabled and appends it. The current effect id starts at -1 and is held apart from the list,
 * without being checked against it.
 */
package org.obrarix.users.effects;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.storage.DatabaseResult;

/**
 * An object which manages the effects in a user's inventory.
 */
public class AvatarEffectInventory
{
	private int userId;
	private int currentEffect;
	private List<AvatarEffect> effects;
	
	public AvatarEffectInventory(int userId)
	{
		this.userId = userId;
		this.currentEffect = -1;
		this.effects = new ArrayList<AvatarEffect>();
	}
	
	public void clear()
	{
		this.effects.clear();
	}
	
	public void reload()
	{
		this.clear();
		
		DatabaseResult result = ObraRix.getInstance().getDb().query(
			new StringBuilder("SELECT * FROM user_effects WHERE user_id=").append(this.userId).toString());
		while(result.row())
		{
			AvatarEffect effect = AvatarEffect.parse(result);
			// Expired rows are deleted from the database as they are read, so they do not come
			// back on the next reload.
			if(effect.hasExpired())
			{
				effect.delete();
				continue;
			}
			
			this.effects.add(effect);
		}
		
		result.release();
	}
	
	public void addEffect(int effectId, int totalDuration)
	{
		AvatarEffect effect = new AvatarEffect();
		effect.userId = this.userId;
		effect.effectId = effectId;
		effect.totalDuration = totalDuration;
		effect.insert();

		this.effects.add(effect);
	}
	
	public int getCurrentEffect()
	{
		return this.currentEffect;
	}
	
	public void setCurrentEffect(int effectId)
	{
		this.currentEffect = effectId;
	}
	
	public AvatarEffect getEffect(int effectId)
	{
		for(AvatarEffect effect : this.effects)
		{
			// Skip expired effects, a later entry with the same id may still be valid
			if(effect.effectId == effectId && !effect.hasExpired())
				return effect;
		}
		
		return null;
	}
	
	public List<AvatarEffect> getEffects()
	{
		// Returns the internal list itself, so changes made by callers alter the inventory.
		return this.effects;
	}
}
