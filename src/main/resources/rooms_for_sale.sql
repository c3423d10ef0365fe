-- The plug-in's own table: one row a listed room.
CREATE TABLE IF NOT EXISTS `rooms_for_sale` (
    `room_id` INT NOT NULL,
    `user_id` INT NOT NULL,
    `room_name` VARCHAR(50) NOT NULL DEFAULT '',
    `price` INT NOT NULL,
    `owner_name` VARCHAR(25) NOT NULL DEFAULT '',
    `description` VARCHAR(512) NOT NULL DEFAULT '',
    `timestamp` INT NOT NULL,
    KEY `room_id` (`room_id`)
);
