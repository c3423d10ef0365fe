-- Stand-in for the host's database: only the tables and columns that the stand-in reads, with sample rows.
-- It drops and recreates them, so load it into a database of its own.
DROP TABLE IF EXISTS `users`, `users_currency`, `rooms`, `items`, `bots`, `users_pets`, `room_rights`, `permissions`;

CREATE TABLE `users` (
    `id` INT NOT NULL PRIMARY KEY,
    `username` VARCHAR(25) NOT NULL,
    `rank` INT NOT NULL DEFAULT 1
);

CREATE TABLE `users_currency` (
    `user_id` INT NOT NULL,
    `type` INT NOT NULL,
    `amount` INT NOT NULL DEFAULT 0,
    PRIMARY KEY (`user_id`, `type`)
);

CREATE TABLE `rooms` (
    `id` INT NOT NULL PRIMARY KEY,
    `owner_id` INT NOT NULL,
    `owner_name` VARCHAR(25) NOT NULL,
    `name` VARCHAR(50) NOT NULL,
    `description` VARCHAR(512) NOT NULL DEFAULT ''
);

-- An item with an empty wall_pos stands on the floor.
CREATE TABLE `items` (
    `id` INT NOT NULL PRIMARY KEY,
    `user_id` INT NOT NULL,
    `room_id` INT NOT NULL,
    `wall_pos` VARCHAR(20) NOT NULL DEFAULT ''
);

CREATE TABLE `bots` (
    `id` INT NOT NULL PRIMARY KEY,
    `user_id` INT NOT NULL,
    `room_id` INT NOT NULL
);

CREATE TABLE `users_pets` (
    `id` INT NOT NULL PRIMARY KEY,
    `user_id` INT NOT NULL,
    `room_id` INT NOT NULL
);

CREATE TABLE `room_rights` (
    `room_id` INT NOT NULL,
    `user_id` INT NOT NULL
);

-- One row a rank; a permission column holds '1' where the rank has it.
CREATE TABLE `permissions` (
    `id` INT NOT NULL PRIMARY KEY,
    `rank_name` VARCHAR(25) NOT NULL
);

INSERT INTO `permissions` VALUES (1, 'User');
INSERT INTO `users` VALUES (1, 'alice', 1), (2, 'bob', 1);
INSERT INTO `users_currency` VALUES (1, 5, 1000), (2, 5, 1000);
INSERT INTO `rooms` VALUES (1, 1, 'alice', 'Alice''s room', 'A quiet room'), (2, 2, 'bob', 'Bob''s room', 'A busy room');
INSERT INTO `items` VALUES (1, 1, 1, '');
