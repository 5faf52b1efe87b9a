/*
 * Maps numeric session message ids to the handler objects that process them, so a caller can turn
 * an incoming id into a SessionMessageHandler. One static HashMap holds the table, and the static
 * initializer fills it when the class is first initialized, before any static method here can run.
 * register and unregister change the table afterwards, while isKnown, lookup and count only read
 * it. Because the map is keyed by id, each id maps to at most one handler, but one handler class
 * can sit under several ids.
 */
package org.obrarix.sessions;

import java.util.HashMap;

import org.obrarix.sessions.handlers.AcceptRequestHandler;
import org.obrarix.sessions.handlers.AcceptTradeHandler;
import org.obrarix.sessions.handlers.AddFavoriteHandler;
import org.obrarix.sessions.handlers.AnswerDoorbellHandler;
import org.obrarix.sessions.handlers.ApplyEffectHandler;
import org.obrarix.sessions.handlers.ApplyRoomEffectHandler;
import org.obrarix.sessions.handlers.BanUserHandler;
import org.obrarix.sessions.handlers.CanCreateRoomEventHandler;
import org.obrarix.sessions.handlers.CanCreateRoomHandler;
import org.obrarix.sessions.handlers.CanGiftHandler;
import org.obrarix.sessions.handlers.CheckPetNameHandler;
import org.obrarix.sessions.handlers.CompleteTradeHandler;
import org.obrarix.sessions.handlers.CreateRoomHandler;
import org.obrarix.sessions.handlers.DanceHandler;
import org.obrarix.sessions.handlers.DeclineRequestHandler;
import org.obrarix.sessions.handlers.DeletePostItHandler;
import org.obrarix.sessions.handlers.DeleteRoomHandler;
import org.obrarix.sessions.handlers.EditEventHandler;
import org.obrarix.sessions.handlers.EnableEffectHandler;
import org.obrarix.sessions.handlers.EnterInfobusHandler;
import org.obrarix.sessions.handlers.FollowBuddyHandler;
import org.obrarix.sessions.handlers.FriendsListUpdateHandler;
import org.obrarix.sessions.handlers.GetAchievementsHandler;
import org.obrarix.sessions.handlers.GetAdvertisementHandler;
import org.obrarix.sessions.handlers.GetAvatarEffectInventory;
import org.obrarix.sessions.handlers.GetBadgesHandler;
import org.obrarix.sessions.handlers.GetBalanceHandler;
import org.obrarix.sessions.handlers.GetCataData1Handler;
import org.obrarix.sessions.handlers.GetCataData2Handler;
import org.obrarix.sessions.handlers.GetCatalogIndexHandler;
import org.obrarix.sessions.handlers.GetCatalogPageHandler;
import org.obrarix.sessions.handlers.GetEventsHandler;
import org.obrarix.sessions.handlers.GetFavoriteRoomsHandler;
import org.obrarix.sessions.handlers.GetFlatCatsHandler;
import org.obrarix.sessions.handlers.GetFriendsRoomsHandler;
import org.obrarix.sessions.handlers.GetGroupBadgesHandler;
import org.obrarix.sessions.handlers.GetHeightMapHandler;
import org.obrarix.sessions.handlers.GetHighRatedRoomsHandler;
import org.obrarix.sessions.handlers.GetHomeRoomHandler;
import org.obrarix.sessions.handlers.GetInventoryHandler;
import org.obrarix.sessions.handlers.GetNavigatorFrontpage;
import org.obrarix.sessions.handlers.GetOwnRoomsHandler;
import org.obrarix.sessions.handlers.GetPetInfoHandler;
import org.obrarix.sessions.handlers.GetPetsInventoryHandler;
import org.obrarix.sessions.handlers.GetPopularRoomsHandler;
import org.obrarix.sessions.handlers.GetPopularTagsHandler;
import org.obrarix.sessions.handlers.GetPubHandler;
import org.obrarix.sessions.handlers.GetRecentRoomsHandler;
import org.obrarix.sessions.handlers.GetRecyclerRewardsHandler;
import org.obrarix.sessions.handlers.GetRoomData3Handler;
import org.obrarix.sessions.handlers.GetRoomDimmerEditDataHandler;
import org.obrarix.sessions.handlers.GetRoomEditDataHandler;
import org.obrarix.sessions.handlers.GetRoomInfoHandler;
import org.obrarix.sessions.handlers.GetRoomsWithFriendsHandler;
import org.obrarix.sessions.handlers.GetSpriteIndexHandler;
import org.obrarix.sessions.handlers.GetSubscriptionDataHandler;
import org.obrarix.sessions.handlers.GetUserBadgesHandler;
import org.obrarix.sessions.handlers.GetUserInfoHandler;
import org.obrarix.sessions.handlers.GetUserTagsHandler;
import org.obrarix.sessions.handlers.GetWardrobeHandler;
import org.obrarix.sessions.handlers.GiveRespectHandler;
import org.obrarix.sessions.handlers.GiveRightsHandler;
import org.obrarix.sessions.handlers.GoToHotelViewHandler;
import org.obrarix.sessions.handlers.HeartbeatHandler;
import org.obrarix.sessions.handlers.IgnoreUserHandler;
import org.obrarix.sessions.handlers.InitMessengerHandler;
import org.obrarix.sessions.handlers.InitTradeHandler;
import org.obrarix.sessions.handlers.KickBotHandler;
import org.obrarix.sessions.handlers.KickUserHandler;
import org.obrarix.sessions.handlers.LookToHandler;
import org.obrarix.sessions.handlers.MarketplaceCanSellHandler;
import org.obrarix.sessions.handlers.MarketplaceClaimCreditsHandler;
import org.obrarix.sessions.handlers.MarketplaceGetOffersHandler;
import org.obrarix.sessions.handlers.MarketplaceGetOwnOffersHandler;
import org.obrarix.sessions.handlers.MarketplacePostItemHandler;
import org.obrarix.sessions.handlers.MarketplacePurchaseHandler;
import org.obrarix.sessions.handlers.MarketplaceTakeBackHandler;
import org.obrarix.sessions.handlers.MoveHandler;
import org.obrarix.sessions.handlers.MoveItemHandler;
import org.obrarix.sessions.handlers.OfferTradeItemHandler;
import org.obrarix.sessions.handlers.OpenFlatHandler;
import org.obrarix.sessions.handlers.OpenPostItHandler;
import org.obrarix.sessions.handlers.OpenPresentHandler;
import org.obrarix.sessions.handlers.OpenPubHandler;
import org.obrarix.sessions.handlers.PerformSearch2Handler;
import org.obrarix.sessions.handlers.PerformSearchHandler;
import org.obrarix.sessions.handlers.PickUpPetHandler;
import org.obrarix.sessions.handlers.PlaceItemHandler;
import org.obrarix.sessions.handlers.PlacePetHandler;
import org.obrarix.sessions.handlers.PurchaseGiftHandler;
import org.obrarix.sessions.handlers.PurchaseProductHandler;
import org.obrarix.sessions.handlers.RateRoomHandler;
import org.obrarix.sessions.handlers.RecycleItemsHandler;
import org.obrarix.sessions.handlers.RedeemExchangeFurniHandler;
import org.obrarix.sessions.handlers.RedeemVoucherHandler;
import org.obrarix.sessions.handlers.RegisterClientStatsHandler;
import org.obrarix.sessions.handlers.RemoveBuddyHandler;
import org.obrarix.sessions.handlers.RemoveFavoriteHandler;
import org.obrarix.sessions.handlers.ReqLoadRoomForUserHandler;
import org.obrarix.sessions.handlers.RequestBuddyHandler;
import org.obrarix.sessions.handlers.RespectPetHandler;
import org.obrarix.sessions.handlers.SavePostItHandler;
import org.obrarix.sessions.handlers.SaveRoomDataHandler;
import org.obrarix.sessions.handlers.SaveRoomIconHandler;
import org.obrarix.sessions.handlers.SaveWardrobeHandler;
import org.obrarix.sessions.handlers.SearchHabboHandler;
import org.obrarix.sessions.handlers.SendInstantInviteHandler;
import org.obrarix.sessions.handlers.SendInstantMessageHandler;
import org.obrarix.sessions.handlers.SendSessionParamsHandler;
import org.obrarix.sessions.handlers.SetHomeRoomHandler;
import org.obrarix.sessions.handlers.SetLookTransferHandler;
import org.obrarix.sessions.handlers.ShoutHandler;
import org.obrarix.sessions.handlers.SsoLoginHandler;
import org.obrarix.sessions.handlers.StartEventHandler;
import org.obrarix.sessions.handlers.StartTypingHandler;
import org.obrarix.sessions.handlers.StopEventHandler;
import org.obrarix.sessions.handlers.StopTradeHandler;
import org.obrarix.sessions.handlers.StopTypingHandler;
import org.obrarix.sessions.handlers.SummonGuideHandler;
import org.obrarix.sessions.handlers.SwitchRoomDimmerStatusHandler;
import org.obrarix.sessions.handlers.TakeAllRightsHandler;
import org.obrarix.sessions.handlers.TakeBackTradeItemHandler;
import org.obrarix.sessions.handlers.TakeItemHandler;
import org.obrarix.sessions.handlers.TakeRightsHandler;
import org.obrarix.sessions.handlers.TalkHandler;
import org.obrarix.sessions.handlers.TriggerItemHandler;
import org.obrarix.sessions.handlers.UnacceptTradeHandler;
import org.obrarix.sessions.handlers.UnignoreUserHandler;
import org.obrarix.sessions.handlers.UpdateBadgesHandler;
import org.obrarix.sessions.handlers.UpdateLookHandler;
import org.obrarix.sessions.handlers.UpdateMottoHandler;
import org.obrarix.sessions.handlers.UpdateRoomDimmerHandler;
import org.obrarix.sessions.handlers.WaveHandler;
import org.obrarix.sessions.handlers.WhisperHandler;

/**
 * All state and methods are static, so every caller in the process shares one table; there is no
 * per-session copy, and the methods are used without creating an instance.
 */
public final class SessionMessageHandlerRegistry
{
    /**
     * Keys are boxed message ids and values are the handler for that id. A map suits ids this
     * sparse, which run from 2 up to 3030 with wide gaps. HashMap does no locking of its own;
     * entries put by the static initializer are visible to any thread that uses the class
     * afterwards, because class initialization completes before first use.
     */
    private static final HashMap<Integer, SessionMessageHandler> entries = new HashMap<>();

    /**
     * Registers every known session message handler by its message id.
     */
    static
    {
        // Each line creates a fresh handler and goes through register, so put semantics apply: the
        // order of these lines matters only if an id repeats, and then the later line's handler
        // replaces the earlier one.
        register(206, new SendSessionParamsHandler());
        register(415, new SsoLoginHandler());
        register(7, new GetUserInfoHandler());
        register(8, new GetBalanceHandler());
        register(26, new GetSubscriptionDataHandler());
        register(157, new GetBadgesHandler());
        register(158, new UpdateBadgesHandler());
        register(370, new GetAchievementsHandler());
        register(228, new GetAvatarEffectInventory());
        register(44, new UpdateLookHandler());
        register(484, new UpdateMottoHandler());
        register(375, new GetWardrobeHandler());
        register(376, new SaveWardrobeHandler());
        register(404, new GetInventoryHandler());
        register(3000, new GetPetsInventoryHandler());
        register(12, new InitMessengerHandler());
        register(15, new FriendsListUpdateHandler());
        register(40, new RemoveBuddyHandler());
        register(41, new SearchHabboHandler());
        register(33, new SendInstantMessageHandler());
        register(37, new AcceptRequestHandler());
        register(38, new DeclineRequestHandler());
        register(39, new RequestBuddyHandler());
        register(262, new FollowBuddyHandler());
        register(34, new SendInstantInviteHandler());
        register(391, new OpenFlatHandler());
        register(182, new GetAdvertisementHandler());
        register(388, new GetPubHandler());
        register(2, new OpenPubHandler());
        register(230, new GetGroupBadgesHandler());
        register(19, new AddFavoriteHandler());
        register(20, new RemoveFavoriteHandler());
        register(53, new GoToHotelViewHandler());
        register(151, new GetFlatCatsHandler());
        register(233, new GetHomeRoomHandler());
        register(380, new GetNavigatorFrontpage());
        register(385, new GetRoomInfoHandler());
        register(430, new GetPopularRoomsHandler());
        register(431, new GetHighRatedRoomsHandler());
        register(432, new GetFriendsRoomsHandler());
        register(433, new GetRoomsWithFriendsHandler());
        register(434, new GetOwnRoomsHandler());
        register(435, new GetFavoriteRoomsHandler());
        register(436, new GetRecentRoomsHandler());
        register(439, new GetEventsHandler());
        register(382, new GetPopularTagsHandler());
        register(437, new PerformSearchHandler());
        register(438, new PerformSearch2Handler());
        register(215, new GetSpriteIndexHandler());
        register(390, new GetHeightMapHandler());
        register(126, new GetRoomData3Handler());
        register(52, new TalkHandler());
        register(55, new ShoutHandler());
        register(56, new WhisperHandler());
        register(75, new MoveHandler());
        register(387, new CanCreateRoomHandler());
        register(29, new CreateRoomHandler());
        register(400, new GetRoomEditDataHandler());
        register(386, new SaveRoomIconHandler());
        register(401, new SaveRoomDataHandler());
        register(96, new GiveRightsHandler());
        register(97, new TakeRightsHandler());
        register(155, new TakeAllRightsHandler());
        register(95, new KickUserHandler());
        register(320, new BanUserHandler());
        register(71, new InitTradeHandler());
        register(384, new SetHomeRoomHandler());
        register(23, new DeleteRoomHandler());
        register(79, new LookToHandler());
        register(317, new StartTypingHandler());
        register(318, new StopTypingHandler());
        register(319, new IgnoreUserHandler());
        register(322, new UnignoreUserHandler());
        register(345, new CanCreateRoomEventHandler());
        register(346, new StartEventHandler());
        register(347, new StopEventHandler());
        register(348, new EditEventHandler());
        register(94, new WaveHandler());
        register(263, new GetUserTagsHandler());
        register(159, new GetUserBadgesHandler());
        register(261, new RateRoomHandler());
        register(93, new DanceHandler());
        register(98, new AnswerDoorbellHandler());
        register(59, new ReqLoadRoomForUserHandler());
        register(66, new ApplyRoomEffectHandler());
        register(90, new PlaceItemHandler());
        register(67, new TakeItemHandler());
        register(73, new MoveItemHandler());
        register(392, new TriggerItemHandler());
        // TriggerItemHandler is registered under several ids (392 and 393 here, then 232, 314, 247
        // and 76 below), each with its own new instance, so a lookup on any of these ids returns a
        // TriggerItemHandler but not the same object each time.
        register(393, new TriggerItemHandler());
        register(83, new OpenPostItHandler());
        register(84, new SavePostItHandler());
        register(85, new DeletePostItHandler());
        register(78, new OpenPresentHandler());
        register(341, new GetRoomDimmerEditDataHandler());
        register(342, new UpdateRoomDimmerHandler());
        register(343, new SwitchRoomDimmerStatusHandler());
        register(72, new OfferTradeItemHandler());
        register(405, new TakeBackTradeItemHandler());
        register(70, new StopTradeHandler());
        // StopTradeHandler likewise answers two ids, 70 and 403, as two separate instances.
        register(403, new StopTradeHandler());
        register(69, new AcceptTradeHandler());
        register(68, new UnacceptTradeHandler());
        register(402, new CompleteTradeHandler());
        register(371, new GiveRespectHandler());
        register(372, new ApplyEffectHandler());
        register(373, new EnableEffectHandler());
        // With these four further ids, TriggerItemHandler occupies six keys in the table, and
        // count() includes each of them.
        register(232, new TriggerItemHandler());
        register(314, new TriggerItemHandler());
        register(247, new TriggerItemHandler());
        register(76, new TriggerItemHandler());
        register(414, new RecycleItemsHandler());
        register(183, new RedeemExchangeFurniHandler());
        register(113, new EnterInfobusHandler());
        register(440, new SummonGuideHandler());
        register(441, new KickBotHandler());
        register(3002, new PlacePetHandler());
        register(3001, new GetPetInfoHandler());
        register(3003, new PickUpPetHandler());
        register(3005, new RespectPetHandler());
        register(480, new SetLookTransferHandler());
        register(315, new HeartbeatHandler());
        register(421, new RegisterClientStatsHandler());
        register(101, new GetCatalogIndexHandler());
        register(102, new GetCatalogPageHandler());
        register(129, new RedeemVoucherHandler());
        register(100, new PurchaseProductHandler());
        register(472, new PurchaseGiftHandler());
        register(412, new GetRecyclerRewardsHandler());
        register(3030, new CanGiftHandler());
        register(3011, new GetCataData1Handler());
        register(473, new GetCataData2Handler());
        register(3012, new MarketplaceCanSellHandler());
        register(3010, new MarketplacePostItemHandler());
        register(3019, new MarketplaceGetOwnOffersHandler());
        register(3015, new MarketplaceTakeBackHandler());
        register(3016, new MarketplaceClaimCreditsHandler());
        register(3018, new MarketplaceGetOffersHandler());
        register(3014, new MarketplacePurchaseHandler());
        // The registrations are not sorted by id, so checking whether an id is already taken means
        // searching the whole block, or calling isKnown at runtime.
        register(42, new CheckPetNameHandler());
    }

    /**
     * Adds or replaces the handler for msgId. Calling register(52, h) after startup swaps out
     * whatever was stored for 52 without any error, and the previous handler is dropped from the
     * table. HashMap accepts a null handler and stores it as the value.
     */
    public static final void register(int msgId, SessionMessageHandler handler)
    {
        // msgId is autoboxed to Integer. The value put returns, the handler previously stored
        // under that id, is discarded, so a caller cannot tell whether it overwrote an existing
        // entry.
        entries.put(msgId, handler);
    }

    /**
     * Removes the mapping for msgId; removing an id that was never registered, or was already
     * removed, leaves the table unchanged and raises nothing.
     */
    public static final void unregister(int msgId)
    {
        // After this, isKnown(msgId) returns false and lookup(msgId) returns null until the id is
        // registered again.
        entries.remove(msgId);
    }

    /**
     * Reports whether msgId currently has an entry. For example, isKnown(52) is true once the
     * static block has run, and isKnown(9999) is false.
     */
    public static final boolean isKnown(int msgId)
    {
        // Tests for a key rather than a handler, so it returns true for an id registered with a
        // null handler, even though lookup would then return null.
        return entries.containsKey(msgId);
    }

    /**
     * Returns the handler for msgId, or null when none is mapped, so a caller must check for null,
     * or call isKnown first, before invoking the result.
     */
    public static final SessionMessageHandler lookup(int msgId)
    {
        // For example, lookup(415) yields the SsoLoginHandler instance put there by the static
        // block, while lookup(1) yields null because 1 is never registered.
        return entries.get(msgId);
    }

    /**
     * Counts distinct ids, not distinct handler classes or instances.
     */
    public static final int count()
    {
        // The six ids mapped to TriggerItemHandler add six to this total. The value drops by one
        // on each unregister of a present id and grows only when register uses an id not already
        // in the table.
        return entries.size();
    }
}
