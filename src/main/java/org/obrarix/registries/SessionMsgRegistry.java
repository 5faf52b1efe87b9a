/*
 * Maps integer client message ids to the handler objects that process them, in one static table
 * shared by the whole process. The static block fills the table when the class is first loaded, so
 * the built-in entries are present before the first lookup without any setup call. register and
 * unregister can add, replace or drop entries later, and isKnown, lookup and count all read that
 * same map. Each built-in id gets its own new handler instance, while one handler class may be
 * registered under several ids.
 */
package org.obrarix.registries;

import java.util.HashMap;
import java.util.Map;

import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.sessions.handlers.AnswerDoorbellHandler;
import org.obrarix.sessions.handlers.ApplyEffectHandler;
import org.obrarix.sessions.handlers.ApplyRoomEffectHandler;
import org.obrarix.sessions.handlers.BanUserHandler;
import org.obrarix.sessions.handlers.CanCreateRoomEventHandler;
import org.obrarix.sessions.handlers.CanCreateRoomHandler;
import org.obrarix.sessions.handlers.CanGiftHandler;
import org.obrarix.sessions.handlers.CreateRoomHandler;
import org.obrarix.sessions.handlers.DanceHandler;
import org.obrarix.sessions.handlers.DeleteRoomHandler;
import org.obrarix.sessions.handlers.EditEventHandler;
import org.obrarix.sessions.handlers.EnableEffectHandler;
import org.obrarix.sessions.handlers.EnterInfobusHandler;
import org.obrarix.sessions.handlers.GetAdvertisementHandler;
import org.obrarix.sessions.handlers.GetAvatarEffectInventory;
import org.obrarix.sessions.handlers.GetBadgesHandler;
import org.obrarix.sessions.handlers.GetBalanceHandler;
import org.obrarix.sessions.handlers.GetCataData1Handler;
import org.obrarix.sessions.handlers.GetCataData2Handler;
import org.obrarix.sessions.handlers.GetCatalogIndexHandler;
import org.obrarix.sessions.handlers.GetCatalogPageHandler;
import org.obrarix.sessions.handlers.GetEventsHandler;
import org.obrarix.sessions.handlers.GetFlatCatsHandler;
import org.obrarix.sessions.handlers.GetFriendsRoomsHandler;
import org.obrarix.sessions.handlers.GetGroupBadgesHandler;
import org.obrarix.sessions.handlers.GetHeightMapHandler;
import org.obrarix.sessions.handlers.GetHighRatedRoomsHandler;
import org.obrarix.sessions.handlers.GetHomeRoomHandler;
import org.obrarix.sessions.handlers.GetInventoryHandler;
import org.obrarix.sessions.handlers.GetNavigatorFrontpage;
import org.obrarix.sessions.handlers.GetOwnRoomsHandler;
import org.obrarix.sessions.handlers.GetPopularRoomsHandler;
import org.obrarix.sessions.handlers.GetPopularTagsHandler;
import org.obrarix.sessions.handlers.GetPubHandler;
import org.obrarix.sessions.handlers.GetRecentRoomsHandler;
import org.obrarix.sessions.handlers.GetRecyclerRewardsHandler;
import org.obrarix.sessions.handlers.GetRoomData3Handler;
import org.obrarix.sessions.handlers.GetRoomEditDataHandler;
import org.obrarix.sessions.handlers.GetRoomInfoHandler;
import org.obrarix.sessions.handlers.GetRoomsWithFriendsHandler;
import org.obrarix.sessions.handlers.GetSpriteIndexHandler;
import org.obrarix.sessions.handlers.GetSubscriptionDataHandler;
import org.obrarix.sessions.handlers.GetUserBadgesHandler;
import org.obrarix.sessions.handlers.GetUserInfoHandler;
import org.obrarix.sessions.handlers.GiveRespectHandler;
import org.obrarix.sessions.handlers.GiveRightsHandler;
import org.obrarix.sessions.handlers.GoToHotelViewHandler;
import org.obrarix.sessions.handlers.HeartbeatHandler;
import org.obrarix.sessions.handlers.IgnoreUserHandler;
import org.obrarix.sessions.handlers.KickBotHandler;
import org.obrarix.sessions.handlers.KickUserHandler;
import org.obrarix.sessions.handlers.LookToHandler;
import org.obrarix.sessions.handlers.MoveHandler;
import org.obrarix.sessions.handlers.MoveItemHandler;
import org.obrarix.sessions.handlers.OpenFlatHandler;
import org.obrarix.sessions.handlers.OpenPresentHandler;
import org.obrarix.sessions.handlers.OpenPubHandler;
import org.obrarix.sessions.handlers.PerformSearch2Handler;
import org.obrarix.sessions.handlers.PerformSearchHandler;
import org.obrarix.sessions.handlers.PlaceItemHandler;
import org.obrarix.sessions.handlers.PurchaseGiftHandler;
import org.obrarix.sessions.handlers.PurchaseProductHandler;
import org.obrarix.sessions.handlers.RateRoomHandler;
import org.obrarix.sessions.handlers.RecycleItemsHandler;
import org.obrarix.sessions.handlers.RedeemExchangeFurniHandler;
import org.obrarix.sessions.handlers.RegisterClientStatsHandler;
import org.obrarix.sessions.handlers.ReqLoadRoomForUserHandler;
import org.obrarix.sessions.handlers.SaveRoomDataHandler;
import org.obrarix.sessions.handlers.SaveRoomIconHandler;
import org.obrarix.sessions.handlers.SendSessionParamsHandler;
import org.obrarix.sessions.handlers.SetHomeRoomHandler;
import org.obrarix.sessions.handlers.SetLookTransferHandler;
import org.obrarix.sessions.handlers.ShoutHandler;
import org.obrarix.sessions.handlers.SsoLoginHandler;
import org.obrarix.sessions.handlers.StartEventHandler;
import org.obrarix.sessions.handlers.StartTypingHandler;
import org.obrarix.sessions.handlers.StopEventHandler;
import org.obrarix.sessions.handlers.StopTypingHandler;
import org.obrarix.sessions.handlers.SummonGuideHandler;
import org.obrarix.sessions.handlers.TakeAllRightsHandler;
import org.obrarix.sessions.handlers.TakeItemHandler;
import org.obrarix.sessions.handlers.TakeRightsHandler;
import org.obrarix.sessions.handlers.TalkHandler;
import org.obrarix.sessions.handlers.TriggerItemHandler;
import org.obrarix.sessions.handlers.UnignoreUserHandler;
import org.obrarix.sessions.handlers.UpdateBadgesHandler;
import org.obrarix.sessions.handlers.UpdateLookHandler;
import org.obrarix.sessions.handlers.UpdateMottoHandler;
import org.obrarix.sessions.handlers.WaveHandler;
import org.obrarix.sessions.handlers.WhisperHandler;

/**
 * Holder with only static state: the constructor is private and the field and every method are
 * static, so there is exactly one table and it is reached through the class name, never through an
 * instance.
 */
public final class SessionMsgRegistry 
{
    //**********
    //Fields
    //**********
    private static final Map<Integer, SessionMessageHandler> entries = new HashMap<>();
    
    
    //**********
    //Static initializer
    //**********
    static
    {
    	//Login and initialization
    	register(206, new SendSessionParamsHandler());
    	// Lookups depend only on the exact id, so the group comments and the order of these calls
    	// matter only when an id repeats; then the later call wins and the earlier handler is
    	// lost. An id moved to another group keeps working the same way.
    	register(415, new SsoLoginHandler());
        register(7, new GetUserInfoHandler());
        register(8, new GetBalanceHandler());
        register(26, new GetSubscriptionDataHandler());
        
        //Badges and effects
        register(157, new GetBadgesHandler());
        register(158, new UpdateBadgesHandler());
        register(228, new GetAvatarEffectInventory());
        register(159, new GetUserBadgesHandler());
        
        //Profile editing and userinfo
        register(44, new UpdateLookHandler());
        register(484, new UpdateMottoHandler());
        register(230, new GetGroupBadgesHandler());
        
        //Navigator and rooms
        register(29, new CreateRoomHandler());
        register(53, new GoToHotelViewHandler());
        register(151, new GetFlatCatsHandler());
        register(233, new GetHomeRoomHandler());
        register(380, new GetNavigatorFrontpage());
        register(385, new GetRoomInfoHandler());
        register(387, new CanCreateRoomHandler());
        register(391, new OpenFlatHandler());
        register(430, new GetPopularRoomsHandler());
        register(431, new GetHighRatedRoomsHandler());
        register(432, new GetFriendsRoomsHandler());
        register(433, new GetRoomsWithFriendsHandler());
        register(434, new GetOwnRoomsHandler());
        register(436, new GetRecentRoomsHandler());
        register(437, new PerformSearchHandler());
        register(438, new PerformSearch2Handler());
        register(439, new GetEventsHandler());
        register(441, new KickBotHandler());
        register(382, new GetPopularTagsHandler());
        register(388, new GetPubHandler());
        
        //Room editing
        register(400, new GetRoomEditDataHandler());
        register(401, new SaveRoomDataHandler());
        register(384, new SetHomeRoomHandler());
        register(23, new DeleteRoomHandler());
        register(126, new GetRoomData3Handler());
        register(386, new SaveRoomIconHandler());
        
        //Room events
        register(345, new CanCreateRoomEventHandler());
        register(346, new StartEventHandler());
        register(347, new StopEventHandler());
        register(348, new EditEventHandler());
        
        //Room rights
        register(96, new GiveRightsHandler());
        register(97, new TakeRightsHandler());
        register(155, new TakeAllRightsHandler());
        register(95, new KickUserHandler());
        register(320, new BanUserHandler());
        
        //Room chat
        register(52, new TalkHandler());
        register(55, new ShoutHandler());
        register(56, new WhisperHandler());
        register(317, new StartTypingHandler());
        register(318, new StopTypingHandler());
        register(319, new IgnoreUserHandler());
        register(322, new UnignoreUserHandler());
        
        //Room items and loading
        register(59, new ReqLoadRoomForUserHandler());
        register(66, new ApplyRoomEffectHandler());
        register(67, new TakeItemHandler());
        register(73, new MoveItemHandler());
        // TriggerItemHandler is registered under six ids (232, 247, 314, 392, 393 and 76), each
        // with a separate new instance. The id is not one of handle's parameters, so anything that
        // must tell these messages apart has to come from the request itself.
        register(232, new TriggerItemHandler());
        register(247, new TriggerItemHandler());
        register(90, new PlaceItemHandler());
        register(314, new TriggerItemHandler());
        register(392, new TriggerItemHandler());
        register(393, new TriggerItemHandler());
        register(76, new TriggerItemHandler());
        
        //Room miscellaneous
        register(98, new AnswerDoorbellHandler());
        register(182, new GetAdvertisementHandler());
        register(215, new GetSpriteIndexHandler());
        register(390, new GetHeightMapHandler());
        register(113, new EnterInfobusHandler());
 
        //Avatar miscellaneous
        register(79, new LookToHandler());
        register(93, new DanceHandler());
        register(94, new WaveHandler());
        register(75, new MoveHandler());
        register(261, new RateRoomHandler());
        register(315, new HeartbeatHandler());
        
        //Inventory
        register(404, new GetInventoryHandler());
        register(372, new ApplyEffectHandler());
        register(373, new EnableEffectHandler());
        
        //Catalog
        register(183, new RedeemExchangeFurniHandler());
        register(371, new GiveRespectHandler());
        register(78, new OpenPresentHandler());
        register(414, new RecycleItemsHandler());
        register(412, new GetRecyclerRewardsHandler());
        register(480, new SetLookTransferHandler());
        register(101, new GetCatalogIndexHandler());
        register(102, new GetCatalogPageHandler());
        register(100, new PurchaseProductHandler());
        register(472, new PurchaseGiftHandler());
        register(473, new GetCataData2Handler()); 
        register(3011, new GetCataData1Handler()); 
        register(3030, new CanGiftHandler());
        
        //Pubs
        register(2, new OpenPubHandler());
        
        //Monitoring
        register(421, new RegisterClientStatsHandler());
        
        //misc
        register(440, new SummonGuideHandler());
    }
    
    
    //**********
    //Constructor
    //**********
    private SessionMsgRegistry()
    {
    }
    
    
    //**********
    //Entry management
    //**********
    public static final void register(int msgId, SessionMessageHandler handler)
    {
        // Stores handler under msgId with HashMap.put, so an id that is already present has its
        // old handler replaced without any warning. A null handler is stored as given, because
        // HashMap accepts null values. Registering a new id raises count by one, and
        // re-registering an existing id leaves count unchanged.
        entries.put(msgId, handler);
    }
    
    /**
     * Drops the entry for msgId. An id that was never registered is simply ignored. After removal,
     * isKnown returns false and lookup returns null for that id, the same as for an id that never
     * existed.
     */
    public static final void unregister(int msgId)
    {
        // The returned previous handler is discarded, so the caller cannot learn whether anything
        // was removed.
        entries.remove(msgId);
    }
    
    
    //**********
    //Entry lookup
    //**********
    public static final boolean isKnown(int msgId)
    {
        // Tests for the key, not the value: an id registered with a null handler still counts as
        // known, even though lookup returns null for it. For the static entries the two answers
        // always agree, because none of them stores null.
        return entries.containsKey(msgId);
    }
    
    public static final SessionMessageHandler lookup(int msgId)
    {
        // Returns null both for an id that is not registered and for an id stored with a null
        // handler, so a caller that needs to tell these apart should ask isKnown first.
        return entries.get(msgId);
    }
    
    public static final int count()
    {
        // Number of distinct ids in the table. Right after class load it is 95: the static block
        // makes 95 register calls and no id repeats, and TriggerItemHandler's six ids count as six
        // entries.
        return entries.size();
    }
}
