/*
 * Integration tests for the plug-in. Before each test, the hotel database is reset. Each test then
 * starts the host, which loads the plug-in, and drives users with console lines through
 * Emulator.handleLine. The tests check printed output, table contents and the listing manager's
 * memory. run captures what a batch of lines prints by swapping System.out, and sql runs
 * multi-statement scripts over its own MariaDB connection and flattens the last result set. Any
 * seeding SQL comes before start, so listings and permissions are read from the seeded tables, and
 * a user must enter a room before other lines, because only an enter line logs a user in.
 */
package com.pridaza.javascriptsellroom;

import com.eu.habbo.Emulator;
import com.google.gson.JsonParser;
import com.pridaza.javascriptsellroom.manager.RoomSettings;
import com.pridaza.javascriptsellroom.manager.RoomsForSaleManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CyclicBarrier;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Drives the plug-in as the stand-in host loads it, on the hotel database: users 1 (ann) and 2
 * (ben) with 1000 diamonds each, ann's room 10 and ben's room 20.
 */
class JavascriptSellRoomTest {

    /**
     * Needs a user id in front, as in "1" + OPEN; the leading space separates the id from the
     * action.
     */
    private static final String OPEN = " packet 314 {\"header\":\"open_sell_room\",\"data\":{}}";

    @BeforeEach
    void fill() throws Exception {
        // Runs the hotel schema script and the plug-in's table script, then empties and refills
        // the listed tables, so every test starts with the same users, rank 1, 1000 diamonds of
        // type 5, and rooms 10 and 20.
        sql(Files.readString(Path.of("stubs/hotel.sql")) + Files.readString(Path.of("src/main/resources/rooms_for_sale.sql"))
                + "DELETE FROM items; DELETE FROM users; DELETE FROM users_currency; DELETE FROM rooms; DELETE FROM rooms_for_sale;"
                + "INSERT INTO users VALUES (1, 'ann', 1), (2, 'ben', 1); INSERT INTO users_currency VALUES (1, 5, 1000), (2, 5, 1000);"
                + "INSERT INTO rooms VALUES (10, 1, 'ann', 'Sun', 'Warm'), (20, 2, 'ben', 'Moon', 'Cold');");
    }

    @Test
    void startRegistersCommandsPermissionsCallablesAndListings() throws Exception {
        // Seeds three listings before the plug-in starts, one for room 99, which does not exist;
        // only rooms 10 and 20 are expected to load, in id order, although 20 was inserted first.
        sql("INSERT INTO rooms_for_sale VALUES (20, 2, 'Moon', 300, 'ben', 'Cold', 0), (99, 1, 'Gone', 50, 'ann', '', 0), (10, 1, 'Sun', 100, 'ann', 'Warm', 0)");
        Emulator.start();

        // The plug-in is expected to add its three command columns with default '0', so no rank
        // has the commands until start() sets them.
        assertEquals("cmd_buyroom '0',cmd_sellroom '0',cmd_stopselling '0'", sql("SELECT COLUMN_NAME, COLUMN_DEFAULT FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = 'hotel' AND TABLE_NAME = 'permissions' AND COLUMN_NAME LIKE 'cmd%' ORDER BY 1"));
        assertEquals(5, Emulator.getConfig().getInt("sellroom.currency.type"));
        assertEquals(List.of(10, 20), manager().getRooms().stream().map(RoomSettings::getRoomId).collect(Collectors.toList()));

        // A second start grants the commands; the seeded listings must survive it, since they are
        // read again from rooms_for_sale.
        start();
        // Ann gives :sellroom with no amount and tries to buy her own listed room, packet 1969
        // renames listing 20 to Night, and then she opens the view and stops selling.
        String out = run("1 enter 10", "1 say :sellroom", "1 say :buyroom", "1 packet 1969 20|Night|Dark", "1" + OPEN, "1 say :stopselling");

        assertTrue(out.contains("[ann] whisper: Please fill in the amount of diamonds you want to sell the room for"));
        assertTrue(out.contains("[ann] whisper: You can't buy your own room"));
        // Names come in id order: Sun for room 10, then room 20 under its new name.
        assertTrue(out.contains("\"roomNames\":[\"Sun\",\"Night\"]"));
        assertTrue(out.contains("[ann] whisper: Successfully stopped selling this room!"));
    }

    @Test
    void sellRoomListsTheRoom() throws Exception {
        start();
        String out = run("1 enter 10", "1 say :sellroom 500");

        assertTrue(out.contains("[ann] whisper: Successfully put this room for sale for 500 diamonds"));
        // The new row copies the owner, name and description that room 10 has at the time of sale.
        assertEquals("1 Sun 500 ann Warm", sql("SELECT user_id, room_name, price, owner_name, description FROM rooms_for_sale WHERE room_id = 10"));
    }

    @Test
    void buyRoomPaysAndHandsOverTheRoomWithAllInIt() throws Exception {
        // Room 10 holds ann's floor item (empty last column), wall item ('w'), bot and pet, and
        // ben has rights there.
        sql("INSERT INTO items VALUES (1, 1, 10, ''), (2, 1, 10, 'w'); INSERT INTO bots VALUES (1, 1, 10); INSERT INTO users_pets VALUES (1, 1, 10); INSERT INTO room_rights VALUES (10, 2)");
        start();
        // The bare :buyroom only prompts; the sale happens on :buyroom confirm.
        String out = run("1 enter 10", "1 say :sellroom 500", "2 enter 10", "2 say :buyroom", "2 say :buyroom confirm");

        assertTrue(out.contains("[ben] whisper: To buy this room use :buyroom confirm"));
        // Both users are online, so each sees a points line: ben goes 1000 - 500 = 500 and ann
        // 1000 + 500 = 1500.
        assertTrue(out.contains("[ben] points 5: -500, now 500"));
        assertTrue(out.contains("[ann] points 5: 500, now 1500"));
        // Both users in room 10 are sent back into it, seller first, before the buyer's alert.
        assertTrue(out.contains("[ann] forward to room: 10\n[ben] forward to room: 10\n[ben] alert: Successfully bought this room!"));
        assertEquals("2 ben", sql("SELECT owner_id, owner_name FROM rooms WHERE id = 10"));
        // Four rows, two items, one bot and one pet, must all now belong to ben, and the old room
        // rights must be gone.
        assertEquals("2,2,2,2", sql("SELECT user_id FROM items UNION ALL SELECT user_id FROM bots UNION ALL SELECT user_id FROM users_pets"));
        assertEquals("", sql("SELECT * FROM room_rights"));
        assertEquals("1500,500", sql("SELECT amount FROM users_currency ORDER BY user_id"));
        assertRoomTenNotListed();
    }

    @Test
    void twoBuyersConfirmingAtOnceOnlyOneBuysAndPays() throws Exception {
        sql("INSERT INTO users VALUES (3, 'cal', 1); INSERT INTO users_currency VALUES (3, 5, 1000)");
        start();
        run("1 enter 10", "1 say :sellroom 500", "2 enter 10", "3 enter 10");
        // The barrier releases both threads together, so the two confirms race on different
        // threads.
        CyclicBarrier barrier = new CyclicBarrier(2);
        Thread cal = new Thread(() -> {
            try {
                barrier.await();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Emulator.handleLine("3 say :buyroom confirm");
        });
        cal.start();
        barrier.await();
        Emulator.handleLine("2 say :buyroom confirm");
        cal.join();

        // Expects "1500 3000 1". Ann was paid once (1000 + 500), and the total over three users
        // stays 3000. The room's owner must be a user left with 500, which is the one who paid.
        assertEquals("1500 3000 1", sql("SELECT (SELECT amount FROM users_currency WHERE user_id = 1), SUM(amount), (SELECT owner_id FROM rooms WHERE id = 10) IN (SELECT user_id FROM users_currency WHERE amount = 500) FROM users_currency"));
    }

    @Test
    void stopSellingDropsTheListing() throws Exception {
        start();
        run("1 enter 10", "1 say :sellroom 500", "1 say :stopselling");

        assertRoomTenNotListed();
    }

    @Test
    void renameShowsInTheSellersListing() throws Exception {
        start();
        // The rename line updates users and fires UserNameChangedEvent; the listing's owner name
        // must follow it.
        run("1 enter 10", "1 say :sellroom 500", "1 rename anna");

        assertEquals("anna", manager().getRoomSettings(10).getOwnerName());
    }

    @Test
    void deletedRoomDropsItsListing() throws Exception {
        start();
        // The delete line removes the room row and fires NavigatorRoomDeletedEvent; the listing
        // must go from memory and from the table.
        run("1 enter 10", "1 say :sellroom 500", "1 delete 10");

        assertRoomTenNotListed();
    }

    @Test
    void openSellRoomSendsTheListingsThenOpens() throws Exception {
        start();
        run("1 enter 10", "1 say :sellroom 500", "2 enter 20", "2 say :sellroom 300");

        // The listings go first, as parallel arrays in id order, and the open message follows. The
        // string fixes the exact JSON, field order included.
        assertEquals("[ben] packet 314: {\"header\":\"set_room_settings\",\"data\":{\"roomIds\":[10,20],\"roomNames\":[\"Sun\",\"Moon\"],\"roomOwnerNames\":[\"ann\",\"ben\"],\"prices\":[500,300],\"descriptions\":[\"Warm\",\"Cold\"]}}\n"
                + "[ben] packet 314: {\"header\":\"open_sell_room\",\"data\":{\"idk\":true}}\n", run("2" + OPEN));
    }

    @Test
    void goToRoomForwardsOnlyToARoomThatExists() throws Exception {
        start();
        run("1 enter 10");

        // Room 99 was never inserted, so only the forward to room 20 may be printed.
        assertEquals("[ann] forward to room: 20\n", run("1 packet 314 {\"header\":\"go_to_room\",\"data\":{\"roomId\":20}}", "1 packet 314 {\"header\":\"go_to_room\",\"data\":{\"roomId\":99}}"));
    }

    @Test
    void roomSettingsSaveRenamesTheListing() throws Exception {
        start();
        // Packet fields are split on '|': room id 10, name Dawn, description Bright.
        run("1 enter 10", "1 say :sellroom 500", "1 packet 1969 10|Dawn|Bright");

        assertEquals("Dawn Bright", manager().getRoomSettings(10).getRoomName() + " " + manager().getRoomSettings(10).getDescription());
    }

    @Test
    void sellRoomRefusals() throws Exception {
        // Rooms 11 to 14 each hold one thing of ben's (floor item, wall item, bot, pet), so each
        // gives its own refusal. Room 15 stays empty for the one-listing check at the end.
        sql("INSERT INTO rooms VALUES (11, 1, 'ann', 'A', ''), (12, 1, 'ann', 'B', ''), (13, 1, 'ann', 'C', ''), (14, 1, 'ann', 'D', ''), (15, 1, 'ann', 'E', '');"
                + "INSERT INTO items VALUES (1, 2, 11, ''), (2, 2, 12, 'w'); INSERT INTO bots VALUES (1, 2, 13); INSERT INTO users_pets VALUES (1, 2, 14)");
        start();
        String out = run("1 enter 10", "1 say :sellroom", "1 say :sellroom abc", "2 enter 10", "2 say :sellroom 5",
                "1 enter 11", "1 say :sellroom 5", "1 enter 12", "1 say :sellroom 5", "1 enter 13", "1 say :sellroom 5", "1 enter 14", "1 say :sellroom 5");

        // Splitting on the text and subtracting one counts its occurrences; the missing amount and
        // the non-numeric "abc" must each give the prompt.
        assertEquals(2, out.split("\\[ann] whisper: Please fill in the amount").length - 1);
        assertTrue(out.contains("[ben] whisper: You need to be the owner of the room in order to sell it"));
        assertTrue(out.contains("[ann] whisper: This room contains floor item(s) from other users"));
        assertTrue(out.contains("[ann] whisper: This room contains wall item(s) from other users"));
        assertTrue(out.contains("[ann] whisper: This room contains bot(s) from other users"));
        assertTrue(out.contains("[ann] whisper: This room contains pet(s) from other users"));
        // No refused attempt may leave a row behind.
        assertEquals("", sql("SELECT * FROM rooms_for_sale"));

        // Ann lists room 10 and is then refused a second listing for room 15.
        assertTrue(run("1 enter 10", "1 say :sellroom 5", "1 enter 15", "1 say :sellroom 5").contains("[ann] whisper: You can only have 1 room for sale"));
    }

    @Test
    void buyRoomRefusals() throws Exception {
        start();
        // Ben first tries room 20, which is not listed, ann then tries her own listing, and ben's
        // "yes" is not "confirm", so it only earns the hint.
        String out = run("2 enter 20", "2 say :buyroom", "1 enter 10", "1 say :sellroom 500", "1 say :buyroom confirm", "2 enter 10", "2 say :buyroom yes");

        assertTrue(out.contains("[ben] whisper: This room is not for sale"));
        assertTrue(out.contains("[ann] whisper: You can't buy your own room"));
        assertTrue(out.contains("[ben] whisper: To buy this room use :buyroom confirm"));
        // At 5000 the price exceeds ben's 1000 diamonds.
        assertTrue(run("1 say :stopselling", "1 say :sellroom 5000", "2 say :buyroom confirm").contains("[ben] whisper: You don't have enough diamonds to buy this room"));
        assertRoomTenAndDiamondsUnchanged();
        // The refused purchase leaves the 5000 listing in place.
        assertTrue(manager().isForSale(10));
    }

    @Test
    void otherUsersItemFoundAtPurchaseTakesTheRoomOffSale() throws Exception {
        // The listing goes straight into the table with ben's floor item already in the room,
        // which :sellroom would have refused, so only the check at purchase can catch it.
        sql("INSERT INTO rooms_for_sale VALUES (10, 1, 'Sun', 500, 'ann', 'Warm', 0); INSERT INTO items VALUES (1, 2, 10, '')");
        start();

        assertTrue(run("2 enter 10", "2 say :buyroom confirm").contains("[ben] whisper: It appears this room contains floor item(s) from other users, this room is not being sold anymore"));
        assertFalse(manager().isForSale(10));
        assertRoomTenAndDiamondsUnchanged();
    }

    @Test
    void offlineSellerIsPaidInTheDatabase() throws Exception {
        start();
        // Ann is offline when the sale happens, so no points line may print for her, yet her
        // stored balance must still reach 1500.
        String out = run("1 enter 10", "1 say :sellroom 500", "1 logout", "2 enter 10", "2 say :buyroom confirm");

        assertFalse(out.contains("[ann] points"));
        assertEquals("1500,500", sql("SELECT amount FROM users_currency ORDER BY user_id"));
    }

    @Test
    void sellerWhoNoLongerExistsDropsTheListingAndChargesNothing() throws Exception {
        start();
        // With ann's user row deleted, the seller cannot be found, so the purchase must drop the
        // listing and move neither diamonds nor ownership.
        run("1 enter 10", "1 say :sellroom 500", "1 logout");
        sql("DELETE FROM users WHERE id = 1");
        run("2 enter 10", "2 say :buyroom confirm");

        assertFalse(manager().isForSale(10));
        assertRoomTenAndDiamondsUnchanged();
    }

    @Test
    void stopSellingRefusalsUseTheirOwnTexts() throws Exception {
        start();
        String out = run("2 enter 10", "2 say :stopselling", "1 enter 10", "1 say :stopselling");

        assertTrue(out.contains("[ben] whisper: You need to be the owner of the room in order to stop selling it"));
        assertTrue(out.contains("[ann] whisper: You aren't selling this room"));
    }

    @Test
    void moreThanAHundredListingsGoInMessagesOfAtMostAHundred() throws Exception {
        // Adds 205 rooms and listings for ann, ids 1000 to 1204, from MariaDB's sequence table.
        sql("INSERT INTO rooms SELECT seq, 1, 'ann', 'R', '' FROM seq_1000_to_1204; INSERT INTO rooms_for_sale SELECT seq, 1, 'R', 1, 'ann', '', 0 FROM seq_1000_to_1204");
        start();
        String[] lines = run("1 enter 10", "1" + OPEN).split("\n");

        // Five lines: lines[0] is left unchecked, three set_room_settings chunks follow, and the
        // open message comes last.
        assertEquals(5, lines.length);
        for (int i = 1; i < 4; i++)
            assertEquals(new int[]{100, 100, 5}[i - 1], JsonParser.parseString(lines[i].substring(lines[i].indexOf('{'))).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("roomIds").size());
        assertTrue(lines[4].contains("open_sell_room"));
    }

    /**
     * Checks memory and the table, so a listing dropped from only one of them fails.
     */
    private static void assertRoomTenNotListed() throws Exception {
        assertFalse(manager().isForSale(10));
        assertEquals("", sql("SELECT * FROM rooms_for_sale"));
    }

    private static void assertRoomTenAndDiamondsUnchanged() throws Exception {
        // Room 10 must still belong to user 1, and the balances, space-joined, must both be 1000.
        assertEquals("1 1000 1000", sql("SELECT (SELECT owner_id FROM rooms WHERE id = 10), (SELECT GROUP_CONCAT(amount SEPARATOR ' ') FROM users_currency)"));
    }

    private static RoomsForSaleManager manager() {
        return JavascriptSellRoom.getRoomsForSaleManager();
    }

    /**
     * Starts the stand-in host, which loads the plug-in, and grants rank 1 the plug-in's commands.
     */
    private static void start() throws Exception {
        Emulator.start();
        // Sets the columns on every rank row, which covers rank 1, the rank of every user fill
        // seeds.
        sql("UPDATE permissions SET cmd_sellroom = '1', cmd_buyroom = '1', cmd_stopselling = '1'");
        // The permissions manager holds what it read when it was built, so it must reload to see
        // the update.
        Emulator.getGameEnvironment().getPermissionsManager().reload();
    }

    /**
     * Runs console lines and returns what they printed.
     */
    private static String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush ensures every println has reached the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines)
                Emulator.handleLine(line);
        } finally {
            // Restored in finally, so a line that throws does not leave later output captured.
            System.setOut(console);
        }
        return out.toString();
    }

    /**
     * Runs SQL on the hotel database and returns the rows of its last result, if any.
     */
    private static String sql(String script) throws Exception {
        StringJoiner rows = new StringJoiner(",");
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/hotel?allowMultiQueries=true", "hotel", "hotel"); Statement statement = connection.createStatement()) {
            // Walks every result of the script, and stops only when there is no result set and the
            // update count is -1.
            for (boolean result = statement.execute(script); result || statement.getUpdateCount() != -1; result = statement.getMoreResults()) {
                if (!result)
                    continue;
                try (ResultSet set = statement.getResultSet()) {
                    // Each result set replaces the previous rows, so only the last query's rows
                    // are returned. A script with no query returns "".
                    rows = new StringJoiner(",");
                    while (set.next()) {
                        StringJoiner row = new StringJoiner(" ");
                        // Columns are joined by spaces and rows by commas; a NULL column shows as
                        // "null".
                        for (int i = 1; i <= set.getMetaData().getColumnCount(); i++)
                            row.add(set.getString(i));
                        rows.add(row.toString());
                    }
                }
            }
        }
        return rows.toString();
    }
}
