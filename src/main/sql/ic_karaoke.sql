-- The app's shipped song catalog: the build turns it into assets/ic_karaoke.db3.
-- Column order matters: MySqlite inserts by position.
CREATE TABLE Languages (LanguageId INTEGER PRIMARY KEY, LanguageName TEXT, LanguageDesc TEXT, StatusId INTEGER, LastUpdate TEXT);
CREATE TABLE KaraokeTypes (KaraokeTypeId INTEGER PRIMARY KEY, KaraokeTypeName TEXT, KaraokeTypeDesc TEXT, StatusId INTEGER, LastUpdate TEXT);
CREATE TABLE MusicTypes (MusicTypeId INTEGER PRIMARY KEY, MusicTypeName TEXT, MusicTypeDesc TEXT, StatusId INTEGER, MusicTypeOrder INTEGER, LastUpdate TEXT);
CREATE TABLE Albums (AlbumId INTEGER PRIMARY KEY, AlbumName TEXT, AlbumDesc TEXT, ShowMenu INTEGER, AlbumOrder INTEGER, StatusId INTEGER, LastUpdate TEXT);
CREATE TABLE Musicians (MusicianId INTEGER PRIMARY KEY, MusicianName TEXT, MusicianDesc TEXT, StatusId INTEGER, LastUpdate TEXT);
CREATE TABLE Singers (SingerId INTEGER PRIMARY KEY, SingerName TEXT, SingerDesc TEXT, StatusId INTEGER, LastUpdate TEXT);
CREATE TABLE Songs (SongId INTEGER PRIMARY KEY, SongCode TEXT, SongTitle TEXT, SongAbbreviation TEXT, SongTitleUnsigned TEXT, SongLyric TEXT, SongLyricUnsigned TEXT, MusicTypeId INTEGER, LanguageId INTEGER, StatusId INTEGER, KaraokeTypeId INTEGER, MusicianId INTEGER, SingerId INTEGER, ListAlbumId TEXT, LastUpdate TEXT, isLike INTEGER DEFAULT 0);
CREATE TABLE SongContents (SongId INTEGER, SongContent TEXT, SongContentUnsigned TEXT);
INSERT INTO Languages VALUES (1, 'Tiếng Việt', 'Vietnamese songs', 1, '2026-01-05 10:00:00');
INSERT INTO Languages VALUES (2, 'Tiếng Anh', 'English songs', 1, '2026-01-05 10:00:00');
INSERT INTO KaraokeTypes VALUES (1, 'Karaoke 5 số', 'Five-digit codes', 1, '2026-01-05 10:00:00');
INSERT INTO KaraokeTypes VALUES (2, 'Karaoke 6 số', 'Six-digit codes', 1, '2026-01-05 10:00:00');
INSERT INTO MusicTypes VALUES (1, 'Nhạc trẻ', 'Pop', 1, 1, '2026-01-05 10:00:00');
INSERT INTO MusicTypes VALUES (2, 'Nhạc trữ tình', 'Ballad', 1, 2, '2026-01-05 10:00:00');
INSERT INTO Albums VALUES (1, 'Vol 60', 'Volume 60', 1, 1, 1, '2026-01-05 10:00:00');
INSERT INTO Albums VALUES (2, 'Vol 59', 'Volume 59', 1, 2, 1, '2026-01-05 10:00:00');
INSERT INTO Musicians VALUES (1, 'Phạm Văn An', 'pham van an', 1, '2026-01-05 10:00:00');
INSERT INTO Musicians VALUES (2, 'Nguyễn Hoài Nam', 'nguyen hoai nam', 1, '2026-01-05 10:00:00');
INSERT INTO Musicians VALUES (3, 'Đỗ Thanh Tâm', 'do thanh tam', 1, '2026-01-05 10:00:00');
INSERT INTO Singers VALUES (1, 'Mai Linh', 'mai linh', 1, '2026-01-05 10:00:00');
INSERT INTO Singers VALUES (2, 'Bảo Ngọc', 'bao ngoc', 1, '2026-01-05 10:00:00');
INSERT INTO Singers VALUES (3, 'Hoàng Duy', 'hoang duy', 1, '2026-01-05 10:00:00');
INSERT INTO Songs VALUES (1, '50101', 'ANH VỀ QUÊ XƯA', 'avqx', 'anh ve que xua', 'Anh về quê xưa chiều nắng nhạt', 'anh ve que xua chieu nang nhat', 2, 1, 1, 1, 1, 3, ',1,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (2, '50102', 'BIỂN XANH GỌI TÊN', 'bxgt', 'bien xanh goi ten', 'Biển xanh gọi tên em ngày ấy', 'bien xanh goi ten em ngay ay', 1, 1, 1, 1, 2, 1, ',1,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (3, '50103', 'CHIỀU MƯA PHỐ NHỎ', 'cmpn', 'chieu mua pho nho', 'Chiều mưa phố nhỏ vắng người qua', 'chieu mua pho nho vang nguoi qua', 2, 1, 1, 1, 3, 2, ',1,2,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (4, '50104', 'DÒNG SÔNG KỶ NIỆM', 'dskn', 'dong song ky niem', 'Dòng sông kỷ niệm trôi về đâu', 'dong song ky niem troi ve dau', 2, 1, 1, 1, 1, 2, ',2,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (5, '50105', 'EM', 'e', 'em', 'Em đến bên anh như cơn gió', 'em den ben anh nhu con gio', 1, 1, 1, 1, 2, 1, ',1,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (6, '50106', 'EM VỀ MÙA THU', 'evmt', 'em ve mua thu', 'Em về mùa thu lá vàng rơi', 'em ve mua thu la vang roi', 1, 1, 1, 1, 2, 3, ',1,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (7, '50107', 'GIÓ ĐẦU MÙA', 'gdm', 'gio dau mua', 'Gió đầu mùa thổi qua hiên nhà', 'gio dau mua thoi qua hien nha', 1, 1, 1, 1, 3, 1, ',2,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (8, '50108', 'HOA TÍM BÊN ĐƯỜNG', 'htbd', 'hoa tim ben duong', 'Hoa tím bên đường ai đã trồng', 'hoa tim ben duong ai da trong', 2, 1, 1, 1, 1, 3, ',1,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (9, '50109', 'NHỚ ANH (REMIX)', 'nar', 'nho anh (remix)', 'Nhớ anh từng đêm không ngủ', 'nho anh tung dem khong ngu', 1, 1, 1, 1, 2, 2, ',1,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (10, '501110', 'LỜI RU CỦA MẸ', 'lrcm', 'loi ru cua me', 'Lời ru của mẹ ấm êm đêm dài', 'loi ru cua me am em dem dai', 2, 1, 1, 2, 1, 2, ',2,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (11, '501111', 'MÙA XUÂN ĐẾN RỒI', 'mxdr', 'mua xuan den roi', 'Mùa xuân đến rồi khắp nơi nơi', 'mua xuan den roi khap noi noi', 1, 1, 1, 2, 3, 1, ',1,', '2026-01-05 10:00:00', 0);
INSERT INTO Songs VALUES (12, '501112', 'MORNING LIGHT', 'ml', 'morning light', 'Morning light upon the hill', 'morning light upon the hill', 1, 2, 1, 2, 2, 3, ',2,', '2026-01-05 10:00:00', 0);
INSERT INTO SongContents VALUES (1, 'Anh về quê xưa chiều nắng nhạt
Con đường làng thơm mùi lúa mới
Người xưa đứng đợi bên hàng cau', 'Anh ve que xua chieu nang nhatCon duong lang thom mui lua moiNguoi xua dung doi ben hang cau!@#$%Anh về quê xưa chiều nắng nhạtCon đường làng thơm mùi lúa mớiNgười xưa đứng đợi bên hàng cau');
INSERT INTO SongContents VALUES (3, 'Chiều mưa phố nhỏ vắng người qua
Quán cà phê cũ đèn vàng hắt
Ta ngồi nghe mưa gõ mái hiên', 'Chieu mua pho nho vang nguoi quaQuan ca phe cu den vang hatTa ngoi nghe mua go mai hien!@#$%Chiều mưa phố nhỏ vắng người quaQuán cà phê cũ đèn vàng hắtTa ngồi nghe mưa gõ mái hiên');
INSERT INTO SongContents VALUES (5, 'Em đến bên anh như cơn gió
Nhẹ nhàng mà ở lại rất lâu
Em là nắng sớm của đời anh', 'Em den ben anh nhu con gioNhe nhang ma o lai rat lauEm la nang som cua doi anh!@#$%Em đến bên anh như cơn gióNhẹ nhàng mà ở lại rất lâuEm là nắng sớm của đời anh');
