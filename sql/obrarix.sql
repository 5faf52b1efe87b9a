-- ObraRix schema and seed data. Create the database first, then run this file in it.

CREATE TABLE roles (
	id INT PRIMARY KEY,
	name VARCHAR(50) NOT NULL
);

CREATE TABLE role_rights (
	role_id INT NOT NULL,
	name VARCHAR(50) NOT NULL,
	PRIMARY KEY (role_id, name)
);

CREATE TABLE users (
	id INT AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(50) NOT NULL UNIQUE,
	realname VARCHAR(100) NOT NULL DEFAULT '',
	role_id INT NOT NULL DEFAULT 1,
	figure VARCHAR(255) NOT NULL DEFAULT 'hd-180-1.ch-210-66.lg-270-82.sh-290-80',
	gender CHAR(1) NOT NULL DEFAULT 'M',
	motto VARCHAR(100) NOT NULL DEFAULT '',
	credits INT NOT NULL DEFAULT 0,
	pixels INT NOT NULL DEFAULT 0,
	homeroom_id INT NOT NULL DEFAULT 0,
	respect INT NOT NULL DEFAULT 0,
	daily_respect_points INT NOT NULL DEFAULT 3,
	daily_petrespect_points INT NOT NULL DEFAULT 3,
	auth_ticket VARCHAR(100),
	lastonline DATETIME,
	block_requests TINYINT(1) NOT NULL DEFAULT 0
);

-- One row each way for every friendship.
CREATE TABLE messenger_friendships (
	user_id INT NOT NULL,
	buddy_id INT NOT NULL,
	PRIMARY KEY (user_id, buddy_id)
);

CREATE TABLE messenger_requests (
	from_id INT NOT NULL,
	to_id INT NOT NULL,
	PRIMARY KEY (from_id, to_id)
);

CREATE TABLE user_badges (
	user_id INT NOT NULL,
	badge VARCHAR(20) NOT NULL,
	slot TINYINT NOT NULL DEFAULT 0,
	PRIMARY KEY (user_id, badge)
);

CREATE TABLE user_tags (
	user_id INT NOT NULL,
	tag VARCHAR(30) NOT NULL,
	PRIMARY KEY (user_id, tag)
);

CREATE TABLE achievements (
	id INT PRIMARY KEY,
	max_level INT NOT NULL,
	badge VARCHAR(20) NOT NULL,
	badge_dynamiclevel TINYINT(1) NOT NULL DEFAULT 1,
	pixels_base INT NOT NULL DEFAULT 0,
	pixels_multiplier FLOAT NOT NULL DEFAULT 0
);

CREATE TABLE user_achievements (
	user_id INT NOT NULL,
	achievement_id INT NOT NULL,
	level INT NOT NULL,
	PRIMARY KEY (user_id, achievement_id)
);

CREATE TABLE user_effects (
	id INT AUTO_INCREMENT PRIMARY KEY,
	user_id INT NOT NULL,
	effect_id INT NOT NULL,
	total_duration INT NOT NULL,
	enabled TINYINT(1) NOT NULL DEFAULT 0,
	enabled_at DATETIME
);

CREATE TABLE support_log (
	id INT AUTO_INCREMENT PRIMARY KEY,
	timestamp DATETIME NOT NULL,
	issuer_id INT NOT NULL,
	action VARCHAR(30) NOT NULL,
	target_id INT NOT NULL,
	message TEXT NOT NULL,
	extra_info TEXT NOT NULL
);

CREATE TABLE support_bans (
	id INT AUTO_INCREMENT PRIMARY KEY,
	user_id INT NOT NULL DEFAULT 0,
	ip VARCHAR(45),
	message TEXT NOT NULL,
	issued_by INT NOT NULL,
	extra_info TEXT NOT NULL,
	issued_at DATETIME NOT NULL,
	expires_at DATETIME NOT NULL
);

CREATE TABLE support_chatlog (
	id INT AUTO_INCREMENT PRIMARY KEY,
	user_id INT NOT NULL,
	room_id INT NOT NULL,
	timestamp DATETIME NOT NULL,
	type ENUM('talk','shout','whisper') NOT NULL,
	text TEXT NOT NULL,
	receiver_id INT
);

CREATE TABLE chatlog (
	id INT AUTO_INCREMENT PRIMARY KEY,
	user_id INT NOT NULL,
	room_id INT NOT NULL,
	timestamp DATETIME NOT NULL,
	text TEXT NOT NULL
);

CREATE TABLE room_models (
	name VARCHAR(30) PRIMARY KEY,
	heightmap TEXT NOT NULL,
	door_x INT NOT NULL,
	door_y INT NOT NULL,
	door_dir INT NOT NULL DEFAULT 2
);

CREATE TABLE room_categories (
	id INT PRIMARY KEY,
	name VARCHAR(50) NOT NULL,
	min_role INT NOT NULL DEFAULT 1
);

-- A room with owner_id 0 is a public room.
CREATE TABLE rooms (
	id INT AUTO_INCREMENT PRIMARY KEY,
	owner_id INT NOT NULL DEFAULT 0,
	name VARCHAR(50) NOT NULL,
	description VARCHAR(255) NOT NULL DEFAULT '',
	model VARCHAR(30) NOT NULL,
	category_id INT NOT NULL DEFAULT 0,
	state TINYINT NOT NULL DEFAULT 0,
	password VARCHAR(30) NOT NULL DEFAULT '',
	users_now INT NOT NULL DEFAULT 0,
	users_max INT NOT NULL DEFAULT 25,
	score INT NOT NULL DEFAULT 0,
	tags VARCHAR(100) NOT NULL DEFAULT '',
	icon VARCHAR(255) NOT NULL DEFAULT ''
);

CREATE TABLE room_rights (
	room_id INT NOT NULL,
	user_id INT NOT NULL,
	PRIMARY KEY (room_id, user_id)
);

CREATE TABLE room_bans (
	room_id INT NOT NULL,
	user_id INT NOT NULL,
	PRIMARY KEY (room_id, user_id)
);

CREATE TABLE room_votes (
	room_id INT NOT NULL,
	user_id INT NOT NULL,
	PRIMARY KEY (room_id, user_id)
);

CREATE TABLE room_visits (
	user_id INT NOT NULL,
	room_id INT NOT NULL,
	visited_at DATETIME(3) NOT NULL
);

-- behaviour: 'N' marks exchange furniture (its data is its value in credits), 'W' walkable items.
CREATE TABLE item_definitions (
	id INT PRIMARY KEY,
	sprite VARCHAR(50) NOT NULL,
	type CHAR(1) NOT NULL DEFAULT 's',
	behaviour VARCHAR(10) NOT NULL DEFAULT '',
	interactor VARCHAR(20) NOT NULL DEFAULT 'default',
	-- The data that new items of this definition start with, as an exchange item's value.
	custom_data VARCHAR(50) NOT NULL DEFAULT ''
);

-- An item with room_id 0 is in its owner's inventory.
CREATE TABLE items (
	id INT AUTO_INCREMENT PRIMARY KEY,
	definition_id INT NOT NULL,
	owner_id INT NOT NULL,
	room_id INT NOT NULL DEFAULT 0,
	x INT NOT NULL DEFAULT 0,
	y INT NOT NULL DEFAULT 0,
	rotation INT NOT NULL DEFAULT 0,
	wall_pos VARCHAR(50) NOT NULL DEFAULT '',
	custom_data TEXT NOT NULL
);

CREATE TABLE pets (
	id INT AUTO_INCREMENT PRIMARY KEY,
	owner_id INT NOT NULL,
	name VARCHAR(30) NOT NULL,
	type INT NOT NULL DEFAULT 0,
	race INT NOT NULL DEFAULT 0,
	color VARCHAR(6) NOT NULL DEFAULT 'ffffff',
	level INT NOT NULL DEFAULT 1,
	experience INT NOT NULL DEFAULT 0,
	energy INT NOT NULL DEFAULT 100,
	nutrition INT NOT NULL DEFAULT 150,
	respect INT NOT NULL DEFAULT 0,
	created_at DATETIME NOT NULL
);

CREATE TABLE catalog_pages (
	id INT PRIMARY KEY,
	parent_id INT NOT NULL DEFAULT 0,
	caption VARCHAR(50) NOT NULL,
	layout VARCHAR(30) NOT NULL DEFAULT 'default',
	min_role INT NOT NULL DEFAULT 1
);

CREATE TABLE catalog_items (
	id INT PRIMARY KEY,
	page_id INT NOT NULL,
	definition_id INT NOT NULL,
	amount INT NOT NULL DEFAULT 1,
	credits INT NOT NULL DEFAULT 0,
	pixels INT NOT NULL DEFAULT 0
);

CREATE TABLE recycler_rewards (
	level INT NOT NULL,
	definition_id INT NOT NULL,
	PRIMARY KEY (level, definition_id)
);

INSERT INTO roles (id, name) VALUES (1, 'user'), (2, 'moderator');
INSERT INTO role_rights (role_id, name) VALUES (1, 'fuse_login'), (2, 'fuse_login'), (2, 'fuse_moderator_access');

INSERT INTO users (id, username, role_id, motto, credits, pixels, auth_ticket, block_requests) VALUES
	(1, 'alice', 2, 'Hotel moderator', 1000, 100, 'ticket-alice', 0),
	(2, 'bob', 1, 'Just visiting', 500, 50, 'ticket-bob', 0),
	(3, 'carol', 1, 'Do not disturb', 0, 0, 'ticket-carol', 1);

INSERT INTO room_models (name, heightmap, door_x, door_y, door_dir) VALUES
	('model_a', 'xxxxxxxx|x0000000|00000000|x0000000|x0000000|x0000000|x0000000|x0000000', 0, 2, 2),
	('model_pub', 'xxxxxx|000000|000000|000000|000000', 0, 1, 2);
INSERT INTO room_categories (id, name, min_role) VALUES (1, 'Lobbies', 1), (2, 'Staff rooms', 2);
INSERT INTO rooms (id, owner_id, name, description, model, category_id) VALUES
	(1, 0, 'Welcome Lounge', 'The hotel lobby', 'model_pub', 0),
	(2, 1, 'Alice''s Den', 'Come in', 'model_a', 1);
INSERT INTO item_definitions (id, sprite, type, behaviour, interactor, custom_data) VALUES
	(1, 'chair', 's', '', 'default', ''),
	(2, 'dice', 's', '', 'dice', ''),
	(3, 'onewaydoor', 's', '', 'onewaydoor', ''),
	(4, 'fridge', 's', '', 'vendingmachine', ''),
	(5, 'dimmer', 'i', '', 'dimmer', ''),
	(6, 'present', 's', '', 'present', ''),
	(7, 'goldbar', 's', 'N', 'default', '2000'),
	(8, 'rug', 's', 'W', 'default', '');

INSERT INTO user_badges (user_id, badge, slot) VALUES (1, 'ADM', 1), (1, 'ACH_Login1', 0), (2, 'ACH_Login1', 0);
INSERT INTO user_tags (user_id, tag) VALUES (1, 'moderator'), (2, 'traveller');
INSERT INTO achievements (id, max_level, badge, badge_dynamiclevel, pixels_base, pixels_multiplier) VALUES
	(1, 3, 'ACH_Login', 1, 10, 5),
	(2, 1, 'ACH_Motto', 0, 20, 0);
INSERT INTO catalog_pages (id, parent_id, caption, layout, min_role) VALUES
	(1, 0, 'Frontpage', 'frontpage', 1), (2, 0, 'Furniture', 'default', 1), (3, 2, 'Games', 'default', 1), (4, 0, 'Staff', 'default', 2);
INSERT INTO catalog_items (id, page_id, definition_id, amount, credits, pixels) VALUES
	(1, 2, 1, 1, 3, 0), (2, 2, 8, 2, 5, 10), (3, 3, 2, 1, 6, 0), (4, 3, 7, 1, 2000, 0), (5, 4, 5, 1, 0, 0);
INSERT INTO recycler_rewards (level, definition_id) VALUES (1, 1), (1, 8), (2, 2), (3, 4);
